/*
 * Click handler that tracks a "Click" event built from the dialog's dependency bundle, the app
 * version and the name, starts phone login with the URI, then dismisses the dialog.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import sid.sdk.init.SID

class PhoneLoginClick(
	private val fragment: PhoneLoginDialog,
	private val name: String,
	private val uri: Uri
) : () -> Unit 
{
	override fun invoke()
	{
		// Each cast throws ClassCastException if the bundle, its storage or its session has
		// another type.
		val bundle = fragment.bundleState.value as DependencyBundle
		val partnerId = (bundle.standStorage as StandRamStorage).partnerId
		val version = appVersion
		val sessionId = (bundle.authSession as AuthSession).sessionId
		val webAuthUrl = (bundle.standStorage as StandRamStorage).webAuthUrl
		val parameters = PayloadHotel("Click", webAuthUrl, sessionId, version, partnerId, name)
		bundle.tracker.track(parameters)
		SID.Login.loginWhitTelephone(
			fragment.requireActivity(),
			uri
		)
		fragment.dismiss()
	}
}
