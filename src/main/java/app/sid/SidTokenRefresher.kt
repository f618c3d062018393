package app.sid

/** The SSO "update ELK widget" action slot of auth.sso.SsoActions; nothing calls it. */
class SidTokenRefresher
