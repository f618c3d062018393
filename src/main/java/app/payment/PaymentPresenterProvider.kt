/*
 * Dagger factory that assembles a PaymentPresenter from six providers. It asks each provider at
 * call time, so whether the dependencies are shared or fresh depends on how those providers are
 * scoped.
 */
package app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class PaymentPresenterProvider(
    module: PaymentPresenterModule,
    private val sPayRepositoryProvider: SPayRepositoryProvider,
    private val commonRepositoryProvider: CommonRepositoryProvider,
    private val reducerProvider: Provider<SPaySdkReducer>,
    private val dataContractProvider: Provider<SPayDataContract>,
    private val featuresHandlerProvider: Provider<FeaturesHandler>,
    private val configRepositoryProvider: Provider<SPaySdkConfigRepository>,
) : Factory<PaymentPresenter> {
    /**
     * Each named argument maps one provider to the matching presenter parameter, and a null result
     * makes checkNotNullFromProvides throw.
     */
    override fun get(): PaymentPresenter =
        Preconditions.checkNotNullFromProvides(
            PaymentPresenter(
                sPayRepository = sPayRepositoryProvider.get(),
                commonRepository = commonRepositoryProvider.get(),
                sPaySdkReducer = reducerProvider.get(),
                sPayDataContract = dataContractProvider.get(),
                featuresHandler = featuresHandlerProvider.get(),
                sPaySdkConfigRepository = configRepositoryProvider.get(),
            ),
        )
}
