/*
 * Builds a FilterMapper whose only dependency is the PairHolder resolved by type, with no
 * qualifier, from the Koin scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import nz.FilterMapper
import nz.PairHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleHandlerFactory : Function2<Scope, ParametersHolder, FilterMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FilterMapper {
        return FilterMapper(
            p1.get(PairHolder::class, null, null)
        )
    }
}
