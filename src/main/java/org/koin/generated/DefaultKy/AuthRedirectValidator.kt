package org.koin.generated.DefaultKy

import android.net.Uri

class AuthRedirectValidator(
    private val sidAuthSuccessChecker: DiBindingOne,
) {
    // True when the redirect carries the expected state and an authorization code.
    fun isValidRedirect(uri: Uri): Boolean {
        // Result rests wholly on sidAuthSuccessChecker; this class adds no checks.
        return sidAuthSuccessChecker.isSuccess(uri)
    }
}
