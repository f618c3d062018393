/*
 * Builds encrypted SharedPreferences from the storage config's context and master key, naming the
 * file from the package name plus at_store.
 */
package app.payment

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences

internal class EncryptedPrefsFactory(private val storageProvider: StorageConfig) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = storageProvider.run {
        // getOrThrow rethrows any failure held in masterKey, so creation fails here.
        EncryptedSharedPreferences.create(
            context,
            context.packageName.plus("at_store"),
            masterKey.getOrThrow(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
