package org.koin.generated.DefaultKy

/**
 * Factory object for passing where a no-argument function is expected; each call gives a new
 * CoroutineScopes (the registrar puts it under CoroutineScopes2, the scopes' interface).
 */
public object NewStateHolderFactory : Function0<CoroutineScopes2> {
    override fun invoke(): CoroutineScopes2 = CoroutineScopes()
}
