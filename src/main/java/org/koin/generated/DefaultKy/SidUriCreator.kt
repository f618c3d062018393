package org.koin.generated.DefaultKy

import android.net.Uri

/** Turns the partner's login Uri into the SDK's sign-in Uri (as the login handler opens it). */
interface SidUriCreator {
    fun buildUri(uri: Uri): Uri
}
