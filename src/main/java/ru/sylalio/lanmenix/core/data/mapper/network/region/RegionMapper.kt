/*
 * Converts a region received from the network into the app's Region model. Scalar fields are
 * copied by name, and the optional features block goes through a private extension. The mapper
 * holds no state, so one instance can serve any number of calls.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.region

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.data.model.region.RegionFeatures
import ru.sylalio.lanmenix.core.network.dto.regions.RegionApi
import ru.sylalio.lanmenix.core.network.dto.regions.RegionFeaturesApi

class RegionMapper : NetworkRepoMapper<Region, RegionApi> {
    /**
     * Copies the six feature flags one to one. It is only reached when the features object is not
     * null.
     */
    private fun RegionFeaturesApi.toRepo(): RegionFeatures {
        return RegionFeatures(
            isPickup = isPickup,
            isDelivery = isDelivery,
            isBonusesProgram = isBonusesProgram,
            allHours = allHours,
            isUserCardsAvailable = isUserCardsAvailable,
            isInstallmentAvailableInRegion = isInstallmentAvailableInRegion,
        )
    }

    /**
     * If a response has no features, the safe call skips toRepo and the Region gets a null
     * features value. Every other field passes through unchanged.
     */
    override fun map(networkModel: RegionApi): Region {
        with(networkModel) {
            return Region(
                id = id,
                name = name,
                region = region,
                isActive = isActive,
                isChatAvailable = isChatAvailable,
                freeDeliveryFrom = freeDeliveryFrom,
                latitude = latitude,
                longitude = longitude,
                phone = phone,
                license = license,
                isChosen = isChosen,
                timestamp = timestamp,
                features = features?.toRepo(),
                code = code,
            )
        }
    }
}
