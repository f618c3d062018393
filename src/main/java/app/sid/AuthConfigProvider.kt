package app.sid

/** The SSO "check app token" action slot of auth.sso.SsoActions; nothing calls it. */
class AuthConfigProvider
