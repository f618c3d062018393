/*
 * Dagger factory that builds a new PaymentInteractor on each get call. It uses the repository,
 * reducer and features handler fetched from its providers.
 */
package app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * checkNotNullFromProvides throws if the built interactor is null.
 */
internal class PaymentInteractorFactory(module: SdkModule, private val repositoryProvider: SPayRepositoryFactory, private val reducerProvider: Provider<SPaySdkReducer>, private val featuresHandlerProvider: Provider<FeaturesHandler>) : Factory<PaymentInteractor> { override fun get(): PaymentInteractor { val sPayRepository = repositoryProvider.get(); val sPaySdkReducer = reducerProvider.get(); val featuresHandler = featuresHandlerProvider.get(); return Preconditions.checkNotNullFromProvides(PaymentInteractor(sPayRepository, sPaySdkReducer, featuresHandler)) } }
