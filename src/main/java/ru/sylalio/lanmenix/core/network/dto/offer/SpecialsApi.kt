/*
 * Network model of a special offer with snake_case wire names; its type stays a raw string that
 * SpecialsType.from maps to an enum entry.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SpecialsApi(
    val id: Int = 0,
    val title: String = "",
    @SerialName("short_title") val shortTitle: String = "",
    val type: String = SpecialsType.NONE.value,
    @SerialName("count_limit") val countLimit: Int = 0,
    val steps: List<StepApi> = ArrayList(),
    val bonus: Double = 0.0
) : NetworkModel {
    /**
     * True for any nonzero bonus, negative included; the default 0.0 reads as no bonus special.
     */
    val isBonusesSpecial: Boolean
        get() = bonus != 0.0
}
