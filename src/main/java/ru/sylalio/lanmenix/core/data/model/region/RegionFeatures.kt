package ru.sylalio.lanmenix.core.data.model.region

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every flag defaults to false, so absent fields deserialize as features unavailable.
 */
@Serializable
data class RegionFeatures(
    val isPickup: Boolean = false,
    val isDelivery: Boolean = false,
    val isBonusesProgram: Boolean = false,
    val allHours: Boolean = false,
    val isUserCardsAvailable: Boolean = false,
    val isInstallmentAvailableInRegion: Boolean = false,
    val referral: Boolean = false,
    val isBranoNexAvailable: Boolean = false
) : RepoModel {
    /** The region runs the bonus programme (the order summary shows the bonuses an order earns). */
    val isBonusAllowed: Boolean get() = isBonusesProgram
}
