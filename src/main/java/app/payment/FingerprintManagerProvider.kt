/*
 * Dagger factory that builds a FingerprintManager on each get call from the current values of its
 * two providers.
 */
package app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class FingerprintManagerProvider(
    module: FingerprintModule,
    private val factoryProvider: FingerprintSdkFactoryProvider,
    private val systemPropertiesProvider: SystemPropertiesProvider,
) : Factory<FingerprintManagerApi> {
    /**
     * checkNotNullFromProvides throws if the built value is null.
     */
    override fun get(): FingerprintManagerApi =
        Preconditions.checkNotNullFromProvides(
            FingerprintManager(factoryProvider.get(), systemPropertiesProvider.get()),
        )
}
