/*
 * Dagger factory that supplies ConfigUseCase as an SdkConfigUseCase built on the repository
 * obtained at call time, with a null result rejected by checkNotNullFromProvides.
 */
package app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class RepositoryProvider(
    module: RepositoryModule,
    private val repositoryProvider: Provider<SPaySdkConfigRepository>,
) : Factory<ConfigUseCase> {
    override fun get(): ConfigUseCase =
        Preconditions.checkNotNullFromProvides(SdkConfigUseCase(sPaySdkConfigRepository = repositoryProvider.get()))
}
