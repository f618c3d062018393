/*
 * Builds a ProfileViewModel from thirteen dependencies, all resolved by type from the Koin scope,
 * including the ProfileInteractor and FeatureFlags types that ServiceScopedFactory and
 * ScopedEmptyFactory produce.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import qx.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.ApiClient
import rr.CartRepo
import rr.CatalogueRepo
import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.UserRepository
import os.RemoteConfig
import sv.CartCoordinator
import org.koin.core.scope.Scope
import ty.ProfileInteractor
import vx.ProfileViewModel
import wr.FavouritesDataSource
import y00.AnalyticsTracker

object ViewModelAssemblyFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel {
        // The arguments are positional, so any change to the constructor must keep these lookups
        // in the same order; Kotlin evaluates them top to bottom, so a missing definition throws
        // at that lookup and nothing is constructed.
        return ProfileViewModel(
            p1.get(ProfileInteractor::class, null, null),
            p1.get(FeatureFlags::class, null, null),
            p1.get(CommonRepository::class, null, null),
            p1.get(CartRepo::class, null, null),
            p1.get(CatalogueRepo::class, null, null),
            p1.get(AnalyticsTracker::class, null, null),
            p1.get(FavouritesDataSource::class, null, null),
            p1.get(UserRepository::class, null, null),
            p1.get(RemoteConfig::class, null, null),
            p1.get(ApiClient::class, null, null),
            p1.get(Analytics::class, null, null),
            p1.get(FastDeliveryRepository::class, null, null),
            p1.get(CartCoordinator::class, null, null)
        )
    }
}
