/*
 * Reads a stored bonus earn and withdraw record into the repository model, in one direction only.
 * It copies both amounts, the flag that allows a withdrawal and the reason a withdrawal is
 * refused.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.model.BonusEarnWithdrawRepo
import ru.sylalio.lanmenix.core.db.model.order.BonusEarnWithdrawRealm

class BonusEarnWithdrawDbRepoMapper :
    DbRepoMapper<BonusEarnWithdrawRepo, BonusEarnWithdrawRealm> {
    override fun map(entity: BonusEarnWithdrawRealm): BonusEarnWithdrawRepo {
        with(entity) {
            return BonusEarnWithdrawRepo(
                id = id,
                earn = earn,
                withdraw = withdraw,
                canWithdraw = canWithdraw,
                reasonNotWithdraw = reasonNotWithdraw,
            )
        }
    }
}
