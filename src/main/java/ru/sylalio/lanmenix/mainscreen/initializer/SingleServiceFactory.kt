/*
 * Constructs a FilterValidator from the PairHolder resolved in the Koin scope; if no PairHolder
 * definition exists, the lookup throws.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import nz.FilterValidator
import nz.PairHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleServiceFactory : Function2<Scope, ParametersHolder, FilterValidator> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FilterValidator {
        return FilterValidator(
            p1.get(PairHolder::class, null, null)
        )
    }
}
