package org.koin.generated.DefaultKy

import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

internal class ClickEventAction internal constructor (private val activity:SIDWebAuthActivity) :
    () -> Unit {
    override fun invoke() {
        var authModelReporter = SIDWebAuthActivity.getAuthReporter(activity);
        var generalRamStorage = authModelReporter.generalRamStorage;
        // The cast fails with ClassCastException when the storage is not a StandRamStorage.
        var payloadQuebec = PayloadQuebec(
            authModelUrl = (generalRamStorage as StandRamStorage).webAuthUrl,
            appVersion = getAppVersion(),
            partnerId = generalRamStorage.getPartnerId(),
            source = "Click"
        )
        authModelReporter.analyticCollector.sendAuthModelEvent(payloadQuebec);
    }
}
