package ru.sylalio.lanmenix.mainscreen.initializer

import nz.FilterParams
import nz.PairHolder
import org.koin.core.parameter.ParametersHolder
import tl.DiScope

/**
 * Creates FilterParams over the PairHolder resolved from the scope. Parameters are ignored.
 */
object SingleConverterFactory : Function2<DiScope, ParametersHolder, FilterParams> {
    override fun invoke(p1: DiScope, p2: ParametersHolder): FilterParams {
        return FilterParams(
            p1.get(PairHolder::class, null, null)
        )
    }
}
