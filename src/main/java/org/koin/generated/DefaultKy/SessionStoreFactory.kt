/*
 * Opens the session store preferences through r6.a_2.a with the holder's context and master key.
 */
package org.koin.generated.DefaultKy

import android.content.SharedPreferences

/**
 * Creates the encrypted preferences that back the session store.
 */
internal class SessionStoreFactory(
    private val holder: ContextHolder2
) : Function0<SharedPreferences> {
    override fun invoke() : SharedPreferences {
        // The name joins the package name and the suffix with no separator: com.example becomes
        // com.examplesession_store.
        return r6.a_2.a(
            holder.context, holder.context.packageName + "session_store",
            holder.masterKey.getOrThrow(),
            r6.a_2.c_2.AES256_SIV,
            r6.a_2.d_2.AES256_GCM
        )
    }
}
