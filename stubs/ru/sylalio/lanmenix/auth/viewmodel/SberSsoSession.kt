// Stand-in for the sign-in SDK's single sign-on session (the bank's app holding a session on the device),
// which can't be had here: there is never a session, so the silent sign-in fails and the form takes the SDK's page.
package ru.sylalio.lanmenix.auth.viewmodel

import app.user.model.User
import repository.UserRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/**
 * Stand-in for the sign-in SDK's single sign-on session: here no SDK app holds a session on the
 * device, so the form takes the SDK's page instead of signing in silently.
 */
internal class SberSsoSession(private val authorized: Boolean) {
    fun isAuthorized(): Boolean = authorized
}

internal fun UserRepository.getSberSession(): SberSsoSession = SberSsoSession(authorized = false)

/** Stand-in for the silent sign-in over that session: without one it fails. */
internal suspend fun UserRepository.loginBySberSso(): ResultData<User> =
    Failure(IllegalStateException("no single sign-on session"))
