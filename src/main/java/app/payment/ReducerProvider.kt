/*
 * Dagger factory that wraps a freshly provided SPaySdkReducer in a new ReducerHolder on each get,
 * rejecting a null result.
 */
package app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ReducerProvider(
    module: ReducerModule,
    private val reducerProvider: Provider<SPaySdkReducer>,
) : Factory<ReducerHolder> {
    override fun get(): ReducerHolder = Preconditions.checkNotNullFromProvides(
        ReducerHolder(reducerProvider.get())
    )
}
