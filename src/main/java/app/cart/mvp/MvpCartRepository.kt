package app.cart.mvp

import app.cart.api.FastAnalogs

/** The MVP cart's server calls that its analogue replacement uses. */
interface MvpCartRepository {
    /** Quick analogues for the cart lines with these ids. */
    suspend fun pullFastAnalogsMap(itemIds: List<String>): Result<FastAnalogs>

    /** Removes the cart's promo code; a failed Result when the server refused. */
    suspend fun deletePromoCode(): Result<Unit>
}
