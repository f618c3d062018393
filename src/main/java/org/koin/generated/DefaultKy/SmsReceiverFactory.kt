/*
 * Builds a new SIDSMSBroadcastReceiver on each call, typed only as Any.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.utils.sms.SIDSMSBroadcastReceiver

private object SmsReceiverFactory : () -> Any {
    override fun invoke(): Any = SIDSMSBroadcastReceiver()
}
