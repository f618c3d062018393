/*
 * Pairs a cart response with its ErState as one RepoModel value.
 */
package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi

data class ErResult(val cart: CartResponseApi, val erState: ErState) : RepoModel
