package org.koin.generated.DefaultKy

/**
 * How a partner SSO link is opened: normally, after a failed login, or for a repeated login.
 */
enum class SsoOption {
    DEFAULT,
    LOGIN_FAILURE,
    RE_LOGIN,
}
