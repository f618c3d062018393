package app.sid

/** The SSO "transition from" action slot of auth.sso.SsoActions; nothing calls it. */
class SidLogoutFlow
