/*
 * Opens encrypted SharedPreferences named packageName plus "at_store", with AES256-SIV key and
 * AES256-GCM value encryption. getOrThrow rethrows a failed master-key Result, and each invoke
 * calls create again.
 */
package org.koin.generated.DefaultKy

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences

class EncryptedPrefsProvider(val owner: EncryptedTokenStorage) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = EncryptedTokenStorage.getContext(owner).let { context ->
        EncryptedSharedPreferences.create(
            context,
            context.packageName + "at_store",
            EncryptedTokenStorage.getMasterKey(owner).getOrThrow(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
