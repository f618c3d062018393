package org.koin.generated.DefaultKy

/** Builds the [AuthInitializer] that SID's initializer and events inject. */
class AuthInitializerProvider(private val container: DependencyResolver17) : () -> AuthInitializer {
    override fun invoke(): AuthInitializer = AuthInitializer()
}
