// Stand-in for the sign-in SDK's SMS user-consent starter (written nowhere in the tree): asks the Play-services SMS retriever stand-in for consent, which never answers.
package org.koin.generated.DefaultKy

import android.app.Activity
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsRetrieverActivityStarter(private val activity: Activity) : () -> Unit {
    override fun invoke() = SmsRetriever.getClient(activity).startSmsUserConsent(null)
}
