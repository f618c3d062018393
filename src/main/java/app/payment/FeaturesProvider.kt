/*
 * Dagger factory that builds a new SPayViewModel from freshly provided storage and features
 * handler on each get, rejecting a null result.
 */
package app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class FeaturesProvider(
    module: FeaturesModule,
    private val storageProvider: Provider<SPayStorage>,
    private val featuresHandlerProvider: Provider<FeaturesHandler>
) : Factory<SPayViewModel> {
    override fun get(): SPayViewModel = Preconditions.checkNotNullFromProvides(
        SPayViewModel(storageProvider.get(), featuresHandlerProvider.get())
    )
}
