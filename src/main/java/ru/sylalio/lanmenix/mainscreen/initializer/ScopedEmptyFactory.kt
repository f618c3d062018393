package ru.sylalio.lanmenix.mainscreen.initializer

import qx.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import tl.DiScope

/**
 * Needs nothing from the scope. Each invocation returns a new FeatureFlags.
 */
object ScopedEmptyFactory : Function2<DiScope, ParametersHolder, FeatureFlags> {
    override fun invoke(p1: DiScope, p2: ParametersHolder): FeatureFlags {
        return FeatureFlags()
    }
}
