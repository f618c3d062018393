/*
 * Builds OfferViewModel and is the only factory here that reads its parameters. The screen
 * arguments come from position 0, while the application, three offer loaders and fifteen further
 * services come from Koin's scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.OfferViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object OfferViewModelFactory : Function2<Scope, ParametersHolder, OfferViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OfferViewModel {
        // Callers must pass the screen arguments as the first parameter. Koin's indexed get casts
        // that value to the constructor's type, so a missing or wrongly typed value fails at this
        // point.
        return OfferViewModel(
            screenArgs = params[0],
            application = scope.get(),
            idOfferLoader = scope.get(),
            eanOfferLoader = scope.get(),
            expiredOfferLoader = scope.get(),
            catalogueRepo = scope.get(),
            cartRepo = scope.get(),
            orderRepo = scope.get(),
            commonRepo = scope.get(),
            favouritesSource = scope.get(),
            userRepo = scope.get(),
            neonTracker = scope.get(),
            chatRepo = scope.get(),
            logger = scope.get(),
            fastDeliveryRepo = scope.get(),
            frc = scope.get(),
            offerInteractor = scope.get(),
            analytics = scope.get(),
            imageLoader = scope.get(),
            eventDataHolder = scope.get(),
        )
    }
}
