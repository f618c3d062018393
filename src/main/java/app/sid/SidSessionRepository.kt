package app.sid

/** The SSO "update app token" action slot of auth.sso.SsoActions; nothing calls it. */
class SidSessionRepository
