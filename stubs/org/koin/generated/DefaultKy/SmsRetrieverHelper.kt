// Stand-in for the sign-in SDK's SMS-retriever receiver holder (written nowhere in the tree): without Play services no SMS_RETRIEVED broadcast arrives, so the receiver is registered and unregistered and never gets a code.
package org.koin.generated.DefaultKy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

object SmsRetrieverHelper {
    val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = Unit
    }
}
