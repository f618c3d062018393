/*
 * Sends one AUTH analytics event built from stored and in-memory auth values, but only when a log
 * UID has been saved in shared preferences. The coroutine scope argument is never used.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

// Sends an AUTH log event when a log UID has been stored.
internal class AuthLogSendContinuation(
    private val authDependencies: AuthDependencies,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(authDependencies) {
            // A null log UID ends the block and no event is sent. When a UID is present, it fills
            // the event's unificationId.
            val logUid: String = sharedPreferencesStorage.readLogUid() ?: return@with
            analytic.eventSender.sendAuthModelEvent(
                model = LogUIDAuth(
                    env = "SID",
                    service = "app",
                    eventNameTemplate = "AUTH",
                    callbackUrl = analytic.standRamStorage.webAuthUrl,
                    project = getAppVersion(),
                    sdk = "android_1.8.3",
                    customerId = analytic.standRamStorage.partnerId,
                    authId = ramStorage.authId,
                    unificationId = logUid,
                ),
            )
        }
    }
}
