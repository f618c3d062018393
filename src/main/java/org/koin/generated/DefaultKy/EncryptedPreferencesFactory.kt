/*
 * Opens encrypted shared preferences for the owner's context on each call.
 */
package org.koin.generated.DefaultKy

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences

class EncryptedPreferencesFactory(private val owner: LogUidStore) : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences {
        val context = owner.context
        // The suffix is appended with no separator.
        val prefsFileName = owner.context.packageName + "a_store"
        val masterKey = owner.masterKey.getOrThrow()
        // Keys use AES256-SIV, which is deterministic so lookups by key still match, and values
        // use AES256-GCM.
        return EncryptedSharedPreferences.create(
            context,
            prefsFileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
