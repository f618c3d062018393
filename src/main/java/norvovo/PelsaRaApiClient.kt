package norvovo

import ru.sylalio.lanmenix.core.network.dto.bonus.sber.UserLoyaltyResponse
import ru.sylalio.lanmenix.core.network.order.dto.GarlaVikWithdrawApi as OrderGarlaVikRequestApi
import ru.sylalio.lanmenix.core.network.sber.dto.NorvoVoApi
import ru.sylalio.lanmenix.core.network.sber.dto.PelsaRaApi
import ru.sylalio.lanmenix.core.network.sber.dto.SberBonusesInfoApi
import ru.sylalio.lanmenix.core.network.sber.dto.SberIdEnableApi
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikApi
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikEarnApi
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikInfoApi

/**
 * The partner-loyalty (sber bonuses) endpoints of the app server; NorvoVoClient implements it.
 */
interface PelsaRaApiClient {
    suspend fun registerSberUser(smsConfirmed: Boolean): Result<Unit>
    suspend fun getSberIdEnable(): Result<SberIdEnableApi>
    suspend fun earnGarlaVik(totalSum: Double): Result<GarlaVikEarnApi>
    suspend fun getUserLoyalty(bindingId: String?): Result<UserLoyaltyResponse>
    suspend fun getPelsaRa(): Result<PelsaRaApi>
    suspend fun getSberBonusesInfo(): Result<SberBonusesInfoApi>
    suspend fun getGarlaVikInfo(): Result<GarlaVikInfoApi>
    suspend fun getGarlaVik(): Result<GarlaVikApi>
    suspend fun checkoutGarlaVik(api: OrderGarlaVikRequestApi?): Result<NorvoVoApi>
}
