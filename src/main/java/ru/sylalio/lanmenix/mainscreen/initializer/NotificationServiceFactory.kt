/*
 * Builds a CartBundle from five scope lookups: CityRepository, CommonRepository, UserRepository,
 * CartRepo and AnalyticsTracker, passed in that order. Nothing is read from the parameters holder,
 * so callers need supply none.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import rr.CartRepo
import rr.CityRepository
import rr.CommonRepository
import rr.UserRepository
import sx.CartBundle
import org.koin.core.scope.Scope
import y00.AnalyticsTracker

internal object NotificationServiceFactory : Lambda<CartBundle>(2), Function2<Scope, ParametersHolder, CartBundle> {
    override fun invoke(scope: Scope, params: ParametersHolder): CartBundle {
        val instance = CartBundle(
            scope.get<CityRepository>(), scope.get<CommonRepository>(), scope.get<UserRepository>(),
            scope.get<CartRepo>(), scope.get<AnalyticsTracker>()
        )
        return instance
    }
}
