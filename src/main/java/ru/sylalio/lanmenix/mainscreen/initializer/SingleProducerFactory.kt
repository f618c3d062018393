/*
 * Creates a SortStore from the PairHolder looked up in the Koin scope; because this is an object,
 * one factory instance serves all calls.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import nz.PairHolder
import nz.SortStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleProducerFactory : Function2<Scope, ParametersHolder, SortStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SortStore {
        return SortStore(
            p1.get(PairHolder::class, null, null)
        )
    }
}
