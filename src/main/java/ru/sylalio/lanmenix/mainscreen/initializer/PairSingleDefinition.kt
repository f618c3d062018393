/*
 * Makes a PairHolder from the API client and the cart repository in the Koin scope, ignoring any
 * parameters.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import nz.PairHolder
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import rr.CartRepository
import org.koin.core.scope.Scope

object PairSingleDefinition : Lambda<PairHolder>(2), Function2<Scope, ParametersHolder, PairHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): PairHolder {
        val apiClient = scope.get<ApiClient>()
        val cartRepository = scope.get<CartRepository>()

        // The API client goes first and the cart repository second.
        return PairHolder(
            apiClient,
            cartRepository
        )
    }
}
