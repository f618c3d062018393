/*
 * Supplies a new FeatureFlags from its no-argument constructor on each call and needs nothing from
 * the scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import qx.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScopedEmptyFactory : Function2<Scope, ParametersHolder, FeatureFlags> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureFlags {
        return FeatureFlags()
    }
}
