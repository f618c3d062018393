/*
 * Logs a Show analytics event for the webViewNotAllow screen, carrying the stored web auth URL and
 * partner ID. It then opens partnerUrl through SID's custom-tab login and finishes the activity.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

import sid.sdk.init.SID
import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

internal class WebAuthLoginAction(val activity: SIDWebAuthActivity) : () -> Unit {
  public override operator fun invoke() {
    val viewModel = activity.analyticsReporter
    // The cast assumes generalRamStorage is a StandRamStorage; any other implementation throws
    // ClassCastException here.
    val event = NativeWebViewForAuth(
        channel = (viewModel.generalRamStorage as StandRamStorage).webAuthUrl,
        partnerName = getAppVersion(),
        clientId = (viewModel.generalRamStorage as StandRamStorage).getPartnerId(),
        screenType = "webViewNotAllow",
        finalEvent = null,
        eventType = "Show")
    viewModel.analyticCollector.trackEvent(event)
    SID.Login.loginWithIDToCustomTab(activity, Uri.parse(activity.partnerUrl))
    // Finishing comes after the login call, since the activity is passed to that call.
    activity.finish()
  }
}
