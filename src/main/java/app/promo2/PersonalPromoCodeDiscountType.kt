package app.promo2

/** How a personal promo code's discount amount counts: roubles off, percent off, or not told (DEFAULT). */
enum class PersonalPromoCodeDiscountType(val value: String) {
    RUB("rub"),
    PERCENT("percent"),
    DEFAULT(""),
}
