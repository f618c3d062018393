package app.checkout.thanks

/**
 * Price is a Double, so totals summed from it can carry rounding error.
 */
data class ThankCartOfferData(
    // id товара
    val id: Int,
    // количество товара
    val amount: Int,
    // цена товара
    val price: Double,
    // адрес изображения товара
    val imageUrl: String,
)
