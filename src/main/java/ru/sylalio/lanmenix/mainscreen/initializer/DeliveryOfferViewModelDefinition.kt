/*
 * Creates an OfferDeliveryViewModel from seven dependencies that it resolves from the Koin scope.
 * It hands back the result typed only as ViewModel, so callers see just the base type. The
 * parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import fv.ImageLoader
import kotlin.jvm.internal.Lambda
import os.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import qx.FeatureFlags
import rm.Analytics
import rr.CartRepository
import rr.CommonRepository
import rr.FastDeliveryRepository
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.delivery.OfferDeliveryViewModel
import org.koin.core.scope.Scope

/**
 * This is a class rather than an object, so each instance is its own factory. It keeps no state
 * between calls.
 */
class DeliveryOfferViewModelDefinition : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val commonRepo = scope.get<CommonRepository>()
        val fastDeliveryRepo = scope.get<FastDeliveryRepository>()
        val cartRepo = scope.get<CartRepository>()
        val remoteConfig = scope.get<RemoteConfig>()
        val featureFlags = scope.get<FeatureFlags>()
        val analytics = scope.get<Analytics>()
        val imageLoader = scope.get<ImageLoader>()

        // If Koin has no definition for any of the types above, the exception is raised before
        // this constructor runs.
        return OfferDeliveryViewModel(
            commonRepo,
            fastDeliveryRepo,
            cartRepo,
            remoteConfig,
            featureFlags,
            analytics,
            imageLoader
        )
    }

}
