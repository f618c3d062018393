package app.mapper4

import app.order.banks.BanksInfoSource
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.order.dto.banks.BanksInfoApi

/** The SBP banks the server offers, as the checkout shows them. */
class BanksInfoMapper : NetworkRepoMapper<BanksInfoSource, BanksInfoApi> {
    override fun map(networkModel: BanksInfoApi) = BanksInfoSource(banks = networkModel.banks)
}
