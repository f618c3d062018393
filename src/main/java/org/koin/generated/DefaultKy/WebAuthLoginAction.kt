package org.koin.generated.DefaultKy

import android.net.Uri

import sid.sdk.init.SID
import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

internal class WebAuthLoginAction(val activity: SIDWebAuthActivity) : () -> Unit {
  public override operator fun invoke() {
    val viewModel: WebAuthViewModel = activity.viewModel
    // The cast assumes ramStorage is a StandRamStorage; any other implementation throws
    // ClassCastException here.
    val event = NativeWebViewForAuth(
        (viewModel.ramStorage as StandRamStorage).webAuthUrl,
        AppVersion.get(),
        (viewModel.ramStorage as StandRamStorage).getPartnerId(),
        "webViewNotAllow",
        null,
        "Show")
    viewModel.analytics.logEvent(event)
    // Login continues in a custom tab, and this activity is closed right after.
    SID.Login.loginWithIDToCustomTab(activity, Uri.parse(activity.partnerUrl))
    activity.finish()
  }
}
