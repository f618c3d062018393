package org.koin.generated.DefaultKy

/** The config switched the app-token feature off: AppTokenValidityChecker posts this and drops the token. */
object DisabledAppToken : AppTokenStatus
