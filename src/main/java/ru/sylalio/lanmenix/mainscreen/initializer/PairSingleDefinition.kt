package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import nz.PairHolder
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import rr.CartRepository
import tl.DiScope

/**
 * Builds a PairHolder from the API client and cart repository only. The caller's parameters are
 * not read.
 */
object PairSingleDefinition : Lambda<PairHolder>(2), Function2<DiScope, ParametersHolder, PairHolder> {
    override fun invoke(scope: DiScope, params: ParametersHolder): PairHolder {
        val apiClient = scope.get<ApiClient>()
        val cartRepository = scope.get<CartRepository>()

        return PairHolder(
            apiClient,
            cartRepository
        )
    }
}
