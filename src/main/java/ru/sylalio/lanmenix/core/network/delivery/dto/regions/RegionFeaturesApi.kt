/*
 * Describes which features a region offers as Boolean flags decoded by kotlinx.serialization, each
 * read from the JSON key in its SerialName, not its property name.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.regions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every flag defaults to false, so a payload that omits a key decodes with that feature off
 * instead of failing.
 */
@Serializable
data class RegionFeaturesApi(
    @SerialName("pickup") val isPickup: Boolean = false,
    @SerialName("delivery") val isDelivery: Boolean = false,
    @SerialName("bonus_program") val isBonusesProgram: Boolean = false,
    @SerialName("all_hours") val allHours: Boolean = false,
    @SerialName("is_user_cards_available") val isUserCardsAvailable: Boolean = false,
    @SerialName("is_installment_available_in_region") val isInstallmentAvailableInRegion: Boolean = false,
    @SerialName("is_new_gate") val isNewGate: Boolean = false,
    @SerialName("referral") val referral: Boolean = false,
): NetworkModel
