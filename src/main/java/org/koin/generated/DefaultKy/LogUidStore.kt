package org.koin.generated.DefaultKy

import android.content.Context
import androidx.security.crypto.MasterKey

/**
 * The encrypted store of the log uid: the application context and the master key its encrypted
 * preferences are opened with (EncryptedPreferencesFactory); a key that can't be made is kept as the failure.
 */
class LogUidStore(val context: Context) : DiLogger {
    val masterKey: Result<MasterKey> = runCatching {
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }
}
