/*
 * Sends a "Click" analytics event: it reads the RAM storage held by the activity's reporter,
 * builds a NativeWebViewForAuth payload from that storage and the app version, and passes the
 * payload to the reporter's collector.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

internal class ClickEventAction internal constructor (private val activity:SIDWebAuthActivity) :
    () -> Unit {
    override fun invoke() {
        var authModelReporter = activity.analyticsReporter;
        var generalRamStorage = authModelReporter.generalRamStorage;
        // The cast throws ClassCastException when the storage is not a StandRamStorage.
        var payloadQuebec = NativeWebViewForAuth(
            channel = (generalRamStorage as StandRamStorage).webAuthUrl,
            partnerName = getAppVersion(),
            clientId = generalRamStorage.getPartnerId(),
            eventType = "Click"
        )
        authModelReporter.analyticCollector.trackEvent(payloadQuebec);
    }
}
