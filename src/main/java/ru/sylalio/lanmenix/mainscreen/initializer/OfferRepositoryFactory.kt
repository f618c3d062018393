/*
 * Assembles an OfferRepository from fourteen collaborators pulled from the scope, covering cart,
 * catalogue, favourites, user, fast delivery, config, API and analytics.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import j00.OfferRepository
import tl.DiScope
import ql.ParametersHolder

object OfferRepositoryFactory : Function2<DiScope, ParametersHolder, OfferRepository> {
    override fun invoke(scope: DiScope, params: ParametersHolder): OfferRepository {
        // Every argument is a no-argument scope.get() whose type is inferred from the constructor
        // parameter, so the scope must be able to supply each of the fourteen types.
        return OfferRepository(
            commonRepository = scope.get(),
            cartRepo = scope.get(),
            catalogueRepository = scope.get(),
            analyticsTracker = scope.get(),
            favouritesRepository = scope.get(),
            userRepository = scope.get(),
            remoteConfig = scope.get(),
            apiClient = scope.get(),
            analytics = scope.get(),
            fastDeliveryRepository = scope.get(),
            dataHolder = scope.get(),
            cartCoordinator = scope.get(),
            cartBundle = scope.get(),
            profileBundle = scope.get(),
        )
    }
}
