package org.koin.generated.DefaultKy

/** Builds the SDK's [CoroutineScopes] (the stores and the session take it); needs nothing from the container. */
object CoroutineScopesProvider : () -> CoroutineScopes {
    override fun invoke(): CoroutineScopes = CoroutineScopes()
}
