package org.koin.generated.DefaultKy

/** The login launcher bundled for the login screens (built by LoginBundleFactory). */
class LoginBundle(val loginLauncher: LoginLauncher) : InfoCardLongSubmitter
