package ru.sylalio.lanmenix.selectsityscreen

import analytics.Analytics
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import b50.ErrorType
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigKey
import user.UserRepository
import params.AnalyticsParam
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.model.nativeclasses.region.RegionShort

// The city list's calls in the form its files make them.

val RegionShort.isMoscow: Boolean get() = isMoscow()

val RegionShort.isSaintPetersburg: Boolean get() = isSaintPetersburg()

/** Sends [name] with [params]; [force] or [sendImmediately] sends it at once. */
fun Analytics.logEvent(
    name: String,
    vararg params: AnalyticsParam,
    force: Boolean = false,
    sendImmediately: Boolean = false,
) = sendEvent(name, *params, force = force || sendImmediately)

/** The strings of the city list's model. */
object SelectCityStringRes {
    val cart_content_changed: Int get() = R.string.cart_content_changed
}

/** The strings and drawables the city list's activity looks up. */
object SelectCityDesignR {
    object string {
        val select_city_geodata_dialog_settings: Int get() = R.string.select_city_geodata_dialog_settings
        val select_city_geodata_dialog_title: Int get() = R.string.select_city_geodata_dialog_title
        val select_city_geodata_dialog_message: Int get() = R.string.select_city_geodata_dialog_message
        val select_city_define_location_error_title: Int get() = R.string.select_city_location_error_title
        val select_city_define_location_error_description: Int get() = R.string.select_city_location_error_message
        val select_city_technical_error_description: Int get() = R.string.select_city_technical_error_message
        val select_city_please_wait: Int get() = R.string.select_city_please_wait
        val all_cancel: Int get() = R.string.cancel
        val all_error: Int get() = R.string.something_gone_wrong
    }

    object drawable {
        val ic_error: Int get() = R.drawable.ic_error
    }
}

// The action bar's flags as the activity sets them.
fun ActionBar.v(enabled: Boolean) = setDisplayShowTitleEnabled(enabled)

fun ActionBar.u(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)

fun ActionBar.t(enabled: Boolean) = setHomeButtonEnabled(enabled)

fun RemoteConfig.isEnabled(key: RemoteConfigKey): Boolean = getBooleanConfig(key)

fun UserRepository.currentUser(): UserRepository.SessionUser = user()

/** The call-us curtain is offered to guests (a signed-in user has the chat). */
fun UserRepository.isCallUsAvailable(): Boolean = !user().isAuthorized

// The model's live data under the names the activity reads.
val SelectCityViewModel.queryMutable: MutableLiveData<String> get() = getQueryMutable()
val SelectCityViewModel.stateLiveData: LiveData<CityState> get() = getStateLiveData()
val SelectCityViewModel.textEventLive: LiveData<EventWrapper<Unit>> get() = getTextEventLive()
val SelectCityViewModel.regionSelectedEventLive: LiveData<EventWrapper<Unit>> get() = getRegionSelectedEventLive()
/** The focus leaves the search field when a city is chosen. */
val SelectCityViewModel.scrollToTopEventLive: LiveData<EventWrapper<Unit>> get() = getCityClearedEventLive()
val SelectCityViewModel.autoSearchEventLive: LiveData<EventWrapper<Unit>> get() = getAutoSearchEventLive()
val SelectCityViewModel.regionChangedEventLive: LiveData<EventWrapper<Unit>> get() = getRegionChangedEventLive()
val SelectCityViewModel.errorEventLive: LiveData<EventWrapper<ErrorType>> get() = getErrorEventLive()
val SelectCityViewModel.loadedEventLive: LiveData<EventWrapper<Unit>> get() = getLoadedEventLive()
val SelectCityViewModel.hintVisibilityLive: LiveData<EventWrapper<Boolean>> get() = getHintVisibilityLive()
val SelectCityViewModel.retryEventLive: LiveData<EventWrapper<Unit>> get() = getRetryEventLive()
/** The city found at the device's location, to confirm. */
val SelectCityViewModel.locationDialogEventLive: LiveData<EventWrapper<Unit>> get() = getNavigateLive()
/** The loading flag (the model's `getVisibleLive`). */
val SelectCityViewModel.isLoading: LiveData<Boolean> get() = getVisibleLive()
val SelectCityViewModel.messageEvents: SharedFlow<EventWrapper<String>> get() = getRegionsFlow()

fun SelectCityViewModel.onOpenedFromProfile() = enableCityBlock()

fun SelectCityViewModel.onLocationPermissionGranted() = onLocationRetry()
