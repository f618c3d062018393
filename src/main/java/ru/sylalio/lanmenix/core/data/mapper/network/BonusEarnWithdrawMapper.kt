/*
 * Maps a bonus earn and withdraw entry from the network into a BonusEarnWithdrawRealm for storage.
 * It uses the LegacyNetworkRepoMapper contract, whose output here is a database object rather than
 * a repo model.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.LegacyNetworkRepoMapper
import ru.sylalio.lanmenix.core.db.model.order.BonusEarnWithdrawRealm
import ru.sylalio.lanmenix.core.network.dto.order.BonusEarnWithdrawApi

class BonusEarnWithdrawMapper : LegacyNetworkRepoMapper<BonusEarnWithdrawRealm, BonusEarnWithdrawApi> {
    override fun map(networkModel: BonusEarnWithdrawApi): BonusEarnWithdrawRealm = BonusEarnWithdrawRealm().apply {
        id = networkModel.id
        earn = networkModel.earn
        withdraw = networkModel.withdraw
        canWithdraw = networkModel.canWithdraw
        // reasonNotWithdraw has no fallback, so whatever the server sends next to canWithdraw is
        // stored as it is.
        reasonNotWithdraw = networkModel.reasonNotWithdraw
    }
}
