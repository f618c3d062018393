package repository

/** The MVP cart's promo code check, as `app.cart.promo2.PromocodeSource` calls it. */
interface CommonInteractor {
    suspend fun loadPromocode(promocode: String?): Result<PromocodeCheck>
}

/** The server's answer to a promo code check. */
data class PromocodeCheck(val data: PromocodeCheckData)

data class PromocodeCheckData(
    val isValid: Boolean,
    val title: String,
    val message: String,
)
