package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri

/**
 * Starts a sign-in from a login URI (implemented by [SidLoginHandler]).
 */
interface LoginLauncher {
    fun handleLoginUri(context: Context, uri: Uri)
}
