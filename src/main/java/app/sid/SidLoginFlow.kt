package app.sid

/** The SSO "subscribe for events" action slot of auth.sso.SsoActions; nothing calls it. */
class SidLoginFlow
