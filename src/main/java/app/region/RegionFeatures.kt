/*
 * Holds a region's feature flags in an immutable data class that both kotlinx.serialization and
 * Java Serializable can encode, with each flag defaulting to false.
 */
package app.region

import java.io.Serializable

import kotlinx.serialization.SerialName

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * SerialName fixes the descriptor name apart from this class's package, so moving the class leaves
 * that name unchanged.
 */
@kotlinx.serialization.Serializable
@SerialName("ru.sylalio.lanmenix.core.data.region.model.RegionFeatures")
data class RegionFeatures(
    val isPickup: Boolean = false,
    val isDelivery: Boolean = false,
    val isBonusesProgram: Boolean = false,
    val allHours: Boolean = false,
    val isUserCardsAvailable: Boolean = false,
    val isInstallmentAvailableInRegion: Boolean = false,
    val isNewGate: Boolean = false
) : RepoModel, Serializable
