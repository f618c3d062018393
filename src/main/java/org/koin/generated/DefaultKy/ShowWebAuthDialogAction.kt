/*
 * Callback that tracks a "Show" NativeWebViewForAuth event, filling it from the activity's
 * in-memory storage: web auth URL, partner id, and getAppVersion() as partnerName.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

class ShowWebAuthDialogAction(val activity: SIDWebAuthActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsReporter.let { analyticsReporter ->
            val generalRamStorage = analyticsReporter.generalRamStorage
            analyticsReporter.analyticCollector.trackEvent(NativeWebViewForAuth(channel = generalRamStorage.webAuthUrl, partnerName = getAppVersion(), clientId = generalRamStorage.getPartnerId(), eventType = "Show"))
        }
    }
}
