/*
 * Handles a login button click: it takes the bottom sheet's current state, reports a Click event
 * with the partner id, API URL, auth type, SDK version and button name, then starts app-to-app
 * login for the stored URI and dismisses the sheet.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import sid.sdk.init.SID

public class LoginAppClickAction(
    private val contextualSymbol: LoginBottomSheet,
    private val buttonName: String,
    private val uri: Uri,
) : () -> Unit {
    public override fun invoke(): Unit {
        val viewModel = contextualSymbol.state.value
        val partnerId = viewModel.partnerConfig.partnerId
        val version = sdkVersion()
        val typeAuth = viewModel.authSession.typeAuth
        val apiUrl = viewModel.partnerConfig.apiUrl
        val trackData = TrackData(
            event = "Click",
            apiUrl = apiUrl,
            typeAuth = typeAuth,
            version = version,
            partnerId = partnerId,
            help1 = buttonName,
        )
        viewModel.tracker.trackProtocol(trackData)
        SID.Login.loginApp2App(contextualSymbol.requireActivity(), uri)
        contextualSymbol.dismiss()
    }
}
