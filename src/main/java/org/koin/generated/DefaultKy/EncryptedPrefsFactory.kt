/*
 * Creates a new EncryptedSharedPreferences on each invocation, named after the package name plus
 * at_store. It uses the holder's master key, which getOrThrow rethrows if it failed, with
 * AES256_SIV for keys and AES256_GCM for values.
 */
package org.koin.generated.DefaultKy

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences

class EncryptedPrefsFactory(
    val contextProvider: AppContextHolder
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = EncryptedSharedPreferences.create(
        contextProvider.context,
        "${contextProvider.context.packageName}at_store",
        contextProvider.masterKey.getOrThrow(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
