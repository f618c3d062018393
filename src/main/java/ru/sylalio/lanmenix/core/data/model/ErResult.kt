/*
 * Bundles the raw cart response with its ErState outcome.
 */
package ru.sylalio.lanmenix.core.data.model

import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi

data class ErResult(
    val cart: CartResponseApi,
    val erState: ErState
) : RepoModel
