package org.koin.generated.DefaultKy

/** The SDK's auth session as the container hands it out (built by ResolveDependencyAction4). */
class AuthSessionHolder(val session: AuthSession)
