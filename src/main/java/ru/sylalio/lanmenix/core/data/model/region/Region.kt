/*
 * Holds one serializable region with its delivery, contact, location and feature settings, and
 * picks which free-delivery threshold applies. The threshold comes from the subscription when it
 * allows it, otherwise from the region.
 */
package ru.sylalio.lanmenix.core.data.model.region

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.user.SberPrime
import java.util.Date

@Serializable
data class Region(
    val id: Int,
    val name: String,
    val region: String,
    val isActive: Boolean = true,
    val isChatAvailable: Boolean = false,
    val freeDeliveryFrom: Double = -1.0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val phone: String = "",
    val license: String = "Сервис продажи и доставки осуществляет\\nООО «Пример»\\nЛицензия: № ЛО-00-00-000000 от 23 мая 2019 г.\\nОГРН: 0000000000000",
    var isChosen: Boolean = false,
    @Contextual val timestamp: Date = Date(),
    val features: RegionFeatures? = null,
    val code: String = "",
    val isVirtual: Boolean = false,
    /** The fee courier delivery adds in this region (the server's service_fee; 0 where it sends none). */
    val chargeServiceFee: Double = 0.0,
) : RepoModel {
    fun getServiceFee(): Double = chargeServiceFee

    /**
     * Uses the subscription's freeFrom only when it is active, set and not disabled. For example,
     * active with freeFrom 1500 gives 1500.0, while freeDisabled falls back to freeDeliveryFrom,
     * which defaults to -1.0.
     */
    fun getFreeDeliveryFromValue(sberPrime: SberPrime) =
        if (sberPrime.active && sberPrime.freeFrom != null && !sberPrime.freeDisabled) {
            sberPrime.freeFrom!!.toDouble()
        } else {
            freeDeliveryFrom
        }
}
