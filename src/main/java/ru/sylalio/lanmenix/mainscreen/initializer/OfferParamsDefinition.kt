/*
 * Builds OfferParams for one offer. The OfferId comes from the caller's first parameter, and
 * thirteen shared dependencies come from the Koin scope. The set matches the meta-category view
 * model's, except that there is no location repository or toaster. The offer ID is placed first,
 * ahead of the scope-resolved values.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import fv.ImageLoader
import hr.App
import ix.OfferParams
import kotlin.jvm.internal.Lambda
import n50.EventBusSubscription
import os.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import ox.OfferId
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.UserRepository
import org.koin.core.scope.Scope
import wr.FavouritesDataSource
import y00.AnalyticsTracker
import y00.EventDataHolder

/**
 * Stateless object: each call yields separate OfferParams tied to the OfferId it was given.
 */
object OfferParamsDefinition : Lambda<OfferParams>(2), Function2<Scope, ParametersHolder, OfferParams> {
    override fun invoke(scope: Scope, params: ParametersHolder): OfferParams {
        // Koin's indexed get reads element 0 of the supplied values. A call made with no
        // parameters fails here, before any dependency is resolved.
        val offerId = params.get<OfferId>(0)
        val app = scope.get<App>()
        val catalogueRepository = scope.get<CatalogueRepo>()
        val cartRepo = scope.get<CartRepo>()
        val favouritesDataSource = scope.get<FavouritesDataSource>()
        val userRepo = scope.get<UserRepository>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val commonRepo = scope.get<CommonRepository>()
        val imageLoader = scope.get<ImageLoader>()
        val analytics = scope.get<Analytics>()
        val remoteConfig = scope.get<RemoteConfig>()
        val eventBusSubscription = scope.get<EventBusSubscription>()
        val fastDeliveryRepository = scope.get<FastDeliveryRepository>()
        val eventDataHolder = scope.get<EventDataHolder>()

        // The ordering is positional and differs from MetaCategoryViewModel's, since here the
        // tracker comes before the common repository. Keep it aligned with the OfferParams
        // constructor.
        val offerParams = OfferParams(
            offerId,
            app,
            catalogueRepository,
            cartRepo,
            favouritesDataSource,
            userRepo,
            analyticsTracker,
            commonRepo,
            imageLoader,
            analytics,
            remoteConfig,
            eventBusSubscription,
            fastDeliveryRepository,
            eventDataHolder
        )

        // Returning the local value is the same as returning the constructor call directly.
        return offerParams
    }
}
