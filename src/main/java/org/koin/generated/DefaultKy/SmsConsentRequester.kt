/*
 * Registers an activity-result launcher on the fragment and keeps it in GlobalState. It then asks
 * the SMS Retriever client to start SMS user consent for the sender taken from a string resource.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import sid.sdk.auth.R

internal class SmsConsentRequester(
  val fragment: Fragment,
) : () -> Unit {
  override fun invoke() {
    val listener = GlobalState.listener
    // Android requires this registration before the fragment is started.
    val launcher = fragment.registerForActivityResult(
          i.i_2(),
          ContextResolver5(listener),
        )

    GlobalState.launcher = launcher
    
    launcher.let {
        // Without an attached activity, it returns with the launcher already stored but consent
        // not started.
        val activity = fragment.activity ?: return
        val client = SmsRetriever.getClient(activity)
        
            client.startSmsUserConsent(
              decodeBase64OrEmpty(
                activity.getString(
                  R.string.sms_sender)))
    }
  }
}
