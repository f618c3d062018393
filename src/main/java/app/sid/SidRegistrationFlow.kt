package app.sid

/** The SSO "tune ELK UI" action slot of auth.sso.SsoActions; nothing calls it. */
class SidRegistrationFlow
