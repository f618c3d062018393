package app.container

import app.region.Region

/** What the screens inside the delivery container report to its model. */
sealed interface DeliveryContainerAction {
    data class UpdateSelectCity(
        val isLoading: Boolean,
        val isRegionChanged: Boolean,
        val isOpenForResult: Boolean,
        val isInitial: Boolean,
        val selectedRegion: Region?,
    ) : DeliveryContainerAction

    data object Close : DeliveryContainerAction
}
