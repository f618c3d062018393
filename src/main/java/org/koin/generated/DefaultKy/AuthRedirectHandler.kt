package org.koin.generated.DefaultKy

import android.net.Uri
import sid.sdk.auth.model.SIDResultModel

/**
 * Reads the sign-in's redirect Uri into a [SIDResultModel]. The container hands it out as the
 * auth-success checker ([DiBindingOne]): a redirect is a success when its result is.
 */
interface AuthRedirectHandler : DiBindingOne {
    fun handleCallback(uri: Uri): SIDResultModel

    override fun isSuccess(uri: Uri): Boolean = handleCallback(uri).isSuccess == true
}
