/*
 * Re-exports the Play services SMS Retriever's broadcast action and intent extra keys as constants
 * and creates its client for a given context, so the login screens need no direct reference to
 * SmsRetriever.
 */
package lo0

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient

/** The SMS user-consent API under the names the login screens use. */
object SmsRetrieverFacade {
    const val retrievedAction: String = SmsRetriever.SMS_RETRIEVED_ACTION
    const val statusExtra: String = SmsRetriever.EXTRA_STATUS
    const val consentIntentExtra: String = SmsRetriever.EXTRA_CONSENT_INTENT
    const val messageExtra: String = SmsRetriever.EXTRA_SMS_MESSAGE

    fun createClient(context: Context): SmsRetrieverClient? = SmsRetriever.getClient(context)
}
