package ru.sylalio.lanmenix.main.bottomsheet.chengeregion

import app.config.RemoteConfig
import app.flow2.SessionView
import inappnotification2.InAppNotificationController
import navigation.DeliveryScreenAction
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** The sheet's model: ChangeRegionViewModel (bound in MainStartupModule, one a region id). */
internal typealias ChangeRegionBottomSheetScreenModel = ChangeRegionViewModel

/** The sheet's one-off events: close it, open the address choice, show an error notice. */
sealed interface RegionEvent {
    data object Back : RegionEvent
    data object ChooseAddress : RegionEvent
    data class ShowError(val message: String) : RegionEvent
}

/** The view model's names for the sheet's events ([RegionEvent]). */
internal object ChangeRegionEffect {
    val Dismiss: RegionEvent = RegionEvent.Back
    fun ShowToast(message: String): RegionEvent = RegionEvent.ShowError(message)
}

/** Save: the offered region becomes the app's region. */
internal fun ChangeRegionViewModel.onSaveClick() = saveRegion()

/** Cancel: the sheet closes, the region stays. */
internal fun ChangeRegionViewModel.onCancelClick() = dismiss()

/** The offered region's details, by id. */
internal suspend fun RegionRepository.getRegion(id: Int) = fetchRegionDetails(id)

/** A request is under way (the session's loading flag, as the city picker sets it before choosing a region). */
internal fun SessionView.showRequest() = setLoading(true)

/** The region's remote config: fetched for [regionId] now ([force]) with the session's retry count and token. */
internal suspend fun RemoteConfig.fetch(regionId: Int, retryCount: Int, force: Boolean, token: String) =
    fetchReserveConfig(regionId, retryCount, force, token)

/** An error notice: [title], [body] and the [icon] drawable. */
internal fun InAppNotificationController.show(title: String, body: String, icon: Int) =
    show(title = title, message = body, imageId = icon)

/** The delivery module opened at [deliveryModuleRouteFragment] from the home screen. */
internal fun DeliveryScreenAction.openDeliverySettings(deliveryModuleRouteFragment: DeliveryModuleRouteFragment) =
    showDeliveryMap(routeFragment = deliveryModuleRouteFragment, fromMain = true)
