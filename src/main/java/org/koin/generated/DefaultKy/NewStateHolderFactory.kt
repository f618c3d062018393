package org.koin.generated.DefaultKy

/**
 * Factory object for passing where a no-argument function is expected; each call gives a new
 * StateHolder.
 */
public object NewStateHolderFactory : Function0<StateHolder> {
    override fun invoke(): StateHolder = StateHolder()
}
