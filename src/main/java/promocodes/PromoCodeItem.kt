package promocodes

/** What the promo code details screen shows of one code. */
data class PromoCodeItem(
    val id: Int,
    val textBadge: String,
    val imageIdx: Int,
    val title: String,
    val description: String,
    val textDates: String,
    val nameAvailablePharmacy: String,
    val lockVisible: Boolean,
    val disabled: Boolean,
    val buttonTitle: String,
    val buttonPrice: String,
    val buttonVisible: Boolean,
    val discountText: String,
) {
    /** The code the button applies: its title; empty on the signed-out placeholder. */
    val discountCode: String get() = buttonTitle
}
