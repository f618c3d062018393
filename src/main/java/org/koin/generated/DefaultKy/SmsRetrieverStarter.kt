/*
 * Starts the Play services SMS Retriever for the context and registers
 * SmsRetrieverHelper.smsReceiver for SMS_RETRIEVED_ACTION broadcasts sent by holders of
 * SEND_PERMISSION.
 */
package org.koin.generated.DefaultKy

import android.content.ContextWrapper
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsRetrieverStarter(private val context: ContextWrapper) : () -> Unit {

    override fun invoke() {
        val client = SmsRetriever.getClient(context)
        // The returned Task is not awaited, so the receiver is registered right away whatever its
        // outcome.
        client.startSmsRetriever()

        // RECEIVER_EXPORTED lets the receiver get broadcasts from outside this app, where Play
        // services sends them.
        ContextCompat.registerReceiver(
            context,
            SmsRetrieverHelper.smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }
}
