/*
 * Login event holding user data with registered and new-user flags.
 */
package app.auth

import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi

internal class SberUserResult(
    val data: SberUserApi,
    val isRegistered: Boolean,
    val isNewUser: Boolean
) : LoginEvent
