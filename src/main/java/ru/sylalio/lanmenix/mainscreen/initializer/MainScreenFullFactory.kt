/*
 * Assembles a MainViewModel from one caller-supplied parameter plus eighteen dependencies resolved
 * from DiScope by explicit type. The first constructor argument comes from params[0], so whoever
 * requests this definition must pass at least one parameter. Every other argument comes from the
 * scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import j00.MainViewModel
import kotlin.jvm.internal.Lambda
import oj.CheckoutViewModel
import os.RemoteConfig
import ql.ParametersHolder
import rm.Analytics
import rr.ApiClient
import rr.CartRepo
import rr.CartRepository
import rr.CatalogueRepo
import rr.CommonRepository
import rr.FastDeliveryRepository
import rr.ProfileRepository
import rr.UserRepository
import tl.DiScope
import tr.CartSyncTracker
import tr.EventTracker
import vr.CartSameAfterSyncUseCase
import wr.FavouritesDataSource
import y00.AnalyticsTracker
import y00.EventDataHolder
import zz.StringsProvider

internal object MainScreenFullFactory : Lambda<MainViewModel>(2), Function2<DiScope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): MainViewModel {
        // Arguments are evaluated left to right, so params[0] is read before any scope lookup; its
        // type is inferred from MainViewModel's first constructor parameter. CartRepo and
        // CartRepository are requested separately, as distinct types, and each needs its own
        // registration.
        val instance = MainViewModel(
            params[0], scope.get<CommonRepository>(), scope.get<CartRepo>(), scope.get<CatalogueRepo>(),
            scope.get<ApiClient>(), scope.get<FavouritesDataSource>(), scope.get<FastDeliveryRepository>(),
            scope.get<CartRepository>(), scope.get<UserRepository>(), scope.get<StringsProvider>(),
            scope.get<RemoteConfig>(), scope.get<EventTracker>(), scope.get<CartSyncTracker>(),
            scope.get<CheckoutViewModel>(), scope.get<ProfileRepository>(), scope.get<CartSameAfterSyncUseCase>(),
            scope.get<EventDataHolder>(), scope.get<Analytics>(), scope.get<AnalyticsTracker>()
        )
        return instance
    }
}
