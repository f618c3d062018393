/*
 * startAuth only delegates to authInteractor.restoreAuthDataUseCase, adding no checks or other
 * work.
 */
package org.koin.generated.DefaultKy

internal class AuthHandler(private val authInteractor: AuthController) {
    fun startAuth() {
        authInteractor.restoreAuthDataUseCase()
    }
}
