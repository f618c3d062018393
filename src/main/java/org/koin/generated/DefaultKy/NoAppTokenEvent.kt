package org.koin.generated.DefaultKy

/** The SSO link to open is blank or not a URL, so no app token is asked for. */
object NoAppTokenEvent : AppTokenStatus
