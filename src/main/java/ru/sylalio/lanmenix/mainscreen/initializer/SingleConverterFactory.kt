/*
 * Builds a FilterParams around the PairHolder resolved from the Koin scope, the same single
 * dependency that the other Single factories here take.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import nz.FilterParams
import nz.PairHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleConverterFactory : Function2<Scope, ParametersHolder, FilterParams> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FilterParams {
        return FilterParams(
            p1.get(PairHolder::class, null, null)
        )
    }
}
