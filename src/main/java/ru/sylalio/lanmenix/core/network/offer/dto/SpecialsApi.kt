package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Represents available specials.
 */

@Serializable
data class SpecialsApi(
    val id: Int = 0,

    /**
     * Text of special.
     */
    val text: String = "",

    val title: String = "",

    /**
     * Short title of Special.
     */
    @SerialName("short_title")
    val shortTitle: String = "",

    /**
     * Type of special, NONE value by default.
     */
    val type: String = SpecialsType.NONE.value,

    /**
     * Limit of count.
     */
    @SerialName("count_limit")
    val countLimit: Int = 0,

    /**
     * Steps of special by count.
     */
    val steps: List<StepApi> = ArrayList(),

    /**
     * Url to promo.
     */
    @SerialName("url")
    val promoUrl: String = "",

    /**
     * Value of bonuses.
     */
    val bonus: Double = 0.0
) : NetworkModel{

    /**
     * Any nonzero bonus marks this as a bonus special, including negative values; only an exact
     * 0.0, which is also the default when the field is absent, counts as no bonus. Because the
     * comparison is exact, a tiny nonzero amount such as 0.001 still counts.
     */
    val isBonusesSpecial: Boolean
        get() = bonus != 0.0
}
