/*
 * Builds a MetaCategoryViewModel by resolving fifteen dependencies from the Koin scope. They
 * include the app, the catalogue, location, cart, user, common and fast-delivery repositories,
 * favourites, analytics and its tracker, image loading, toasts, remote config, event-bus
 * subscription and event data. Each is fetched by its type alone, so whatever the scope binds to
 * that type is what the view model receives. The parameters are never read. It returns the
 * concrete MetaCategoryViewModel type rather than ViewModel.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import fv.ImageLoader
import hr.App
import kotlin.jvm.internal.Lambda
import kr.Toaster
import n50.EventBusSubscription
import os.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.LocationRepository
import rr.UserRepository
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta.MetaCategoryViewModel
import org.koin.core.scope.Scope
import wr.FavouritesDataSource
import y00.AnalyticsTracker
import y00.EventDataHolder

/**
 * Stateless object: the same instance can serve every request, and each call builds a separate
 * view model.
 */
object MetaCategoryViewModelDefinition : Lambda<MetaCategoryViewModel>(2), Function2<Scope, ParametersHolder, MetaCategoryViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MetaCategoryViewModel {
        // Each get is resolved independently. If one type is missing, construction stops here and
        // no view model is created.
        val app = scope.get<App>()
        val catalogueRepository = scope.get<CatalogueRepo>()
        val locationRepo = scope.get<LocationRepository>()
        val cartRepo = scope.get<CartRepo>()
        val favouritesDataSource = scope.get<FavouritesDataSource>()
        val userRepo = scope.get<UserRepository>()
        val commonRepo = scope.get<CommonRepository>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val imageLoader = scope.get<ImageLoader>()
        val toaster = scope.get<Toaster>()
        val analytics = scope.get<Analytics>()
        val remoteConfig = scope.get<RemoteConfig>()
        val eventBusSubscription = scope.get<EventBusSubscription>()
        val fastDeliveryRepository = scope.get<FastDeliveryRepository>()
        val eventDataHolder = scope.get<EventDataHolder>()

        // Arguments are positional and must match the constructor's declared order. Several of
        // them share nothing but the repository role, so a misordering would only compile if the
        // types happened to line up.
        val metaCategoryViewModel = MetaCategoryViewModel(
            app,
            catalogueRepository,
            locationRepo,
            cartRepo,
            favouritesDataSource,
            userRepo,
            commonRepo,
            analyticsTracker,
            imageLoader,
            toaster,
            analytics,
            remoteConfig,
            eventBusSubscription,
            fastDeliveryRepository,
            eventDataHolder
        )
        // The local variable adds nothing beyond naming the value; returning the constructor call
        // directly would behave the same.
        return metaCategoryViewModel
    }
}
