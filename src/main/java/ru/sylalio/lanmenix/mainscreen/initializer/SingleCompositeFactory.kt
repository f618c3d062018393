/*
 * Builds a StringsProvider from an AnalyticsTracker and a UserRepository resolved in the Koin
 * scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import org.koin.core.parameter.ParametersHolder
import rr.UserRepository
import org.koin.core.scope.Scope
import tr.AnalyticsTracker
import zz.StringsProvider

object SingleCompositeFactory : Function2<Scope, ParametersHolder, StringsProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StringsProvider {
        // The tr AnalyticsTracker here is not the y00 type used elsewhere in this package.
        return StringsProvider(
            p1.get(AnalyticsTracker::class, null, null),
            p1.get(UserRepository::class, null, null),
        )
    }
}
