/*
 * Builds PromoDetailsViewModel from twelve scope-resolved dependencies. They include repositories
 * for common data, catalogue, cart, user, favourites and fast delivery, plus the app, remote
 * config and analytics.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import ru.sylalio.lanmenix.mainscreen.fragments.tab1.promo.details.PromoDetailsViewModel
import tl.DiScope
import ql.ParametersHolder

object PromoDetailsViewModelFactory : Function2<DiScope, ParametersHolder, PromoDetailsViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): PromoDetailsViewModel {
        // No screen arguments are taken from params, so this view model gets all of its input from
        // these shared services.
        return PromoDetailsViewModel(
            commonRepository = scope.get(),
            catalogueRepository = scope.get(),
            cartRepository = scope.get(),
            userRepository = scope.get(),
            favouritesRepository = scope.get(),
            analyticsTracker = scope.get(),
            app = scope.get(),
            remoteConfig = scope.get(),
            eventBusSubscription = scope.get(),
            analytics = scope.get(),
            fastDeliveryRepository = scope.get(),
            eventDataHolder = scope.get(),
        )
    }
}
