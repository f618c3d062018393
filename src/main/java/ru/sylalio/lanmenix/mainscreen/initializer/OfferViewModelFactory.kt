package ru.sylalio.lanmenix.mainscreen.initializer

import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.OfferViewModel
import tl.DiScope
import ql.ParametersHolder

/**
 * The only factory here that reads params: params[0] becomes args, so callers must pass at least
 * one parameter.
 */
object OfferViewModelFactory : Function2<DiScope, ParametersHolder, OfferViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): OfferViewModel {
        // Every other argument is resolved from the scope, so each type must be bound there or
        // construction fails.
        return OfferViewModel(
            args = params[0],
            app = scope.get(),
            deliveryBundle = scope.get(),
            checkoutBundle = scope.get(),
            paymentBundle = scope.get(),
            catalogueRepository = scope.get(),
            cartRepo = scope.get(),
            apiClient = scope.get(),
            commonRepository = scope.get(),
            favouritesRepository = scope.get(),
            userRepository = scope.get(),
            analyticsTracker = scope.get(),
            localCache = scope.get(),
            cartCoordinator = scope.get(),
            fastDeliveryRepository = scope.get(),
            remoteConfig = scope.get(),
            featureFlags = scope.get(),
            analytics = scope.get(),
            imageLoader = scope.get(),
            eventDataHolder = scope.get(),
        )
    }
}
