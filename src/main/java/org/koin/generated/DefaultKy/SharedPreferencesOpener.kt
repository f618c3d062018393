/*
 * Opens SharedPreferences through a caller-supplied factory and retries recursively on failure.
 * Returns null if every attempt fails.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.SharedPreferences

internal fun PreferencesFactory.openPreferences(
    context: Context,
    createRules: () -> SharedPreferences
): SharedPreferences? = retryPreferences(
    context = context,
    attempt = 0,
    createRules = createRules
)

@Suppress("TooGenericExceptionCaught")
fun PreferencesFactory.retryPreferences(
    context: Context,
    attempt: Int,
    createRules: () -> SharedPreferences
): SharedPreferences? {
    val nextAttempt = attempt + 1

    // Logging starts from the second try.
    if (nextAttempt > 1) {
        DiLogger2.log("SPTry", "count of try - $nextAttempt")
    }
    // openPreferences starts at attempt 0, so createRules runs at most nine times. On the tenth
    // pass nextAttempt is 10, and null is returned.
    if (nextAttempt == 10) {
        return null
    }

    val result = runCatching(createRules)
    // After several failed attempts the stored session data is wiped before trying again
    if (result.isFailure && nextAttempt > 3) {
        // This runs after failures on tries four through nine. An error while clearing is only
        // logged and does not stop the retry.
        runCatching {
            val clearName = context.packageName + "session_store"
            context.getSharedPreferences(clearName, 0).edit().clear().apply()
        }.onFailure { DiLogger2.log("SPTry", it.toString()) }
    }

    return result.getOrNull()
        ?: retryPreferences(context, nextAttempt, createRules)
}
