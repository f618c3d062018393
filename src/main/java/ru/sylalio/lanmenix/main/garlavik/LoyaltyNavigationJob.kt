/*
 * Logs a loyalty analytics event unless the bottom sheet state reports loading. It logs the
 * info-view event when canOpen is true and the login-view event otherwise.
 */
package ru.sylalio.lanmenix.main.garlavik

import analytics4.AnalyticsManager
import androidx.compose.runtime.State
import analytics.events4.SberLoyalyEvent

private suspend fun loyaltyNavigationJob(
    canOpen: Boolean,
    analytics: AnalyticsManager,
    store: State<*>
) {
    if (!SbSpasiboBottomSheetScreen.peekState(store).isLoading) {
        if (canOpen) {
            analytics.trackEvent(SberLoyalyEvent(type = SberLoyalyEvent.SberLoyalyEventType.SBERLOYALY_VIEW_INFO))
        } else {
            analytics.trackEvent(SberLoyalyEvent(type = SberLoyalyEvent.SberLoyalyEventType.SBERLOYALY_LOGIN_VIEW))
        }
    }
}
