/*
 * Holds one personal promo code ready for display as a list item, deriving its discount label and
 * whether a dates line shows.
 */
package app.profile.promocodes2

import app.promo2.DiscountAmount
import app.promo2.PersonalPromoCodeDiscountType

data class PersonalPromoCodeViewData(
    val code: String,
    val title: String,
    val message: String,
    val imageIndex: Int,
    private val discountTitle: String,
    val datesTitle: String,
    val isAvailable: Boolean,
    val badgeText: String,
    private val discountAmount: DiscountAmount,
) : PersonalPromoCodeItem() {

    val discountLabel: String
        get() = when {
            // Zero wins over type and gives an empty label; 15 with PERCENT gives -15%, 15 with
            // any other type gives -15 ₽.
            discountAmount.amount == 0 ->
                ""
            discountAmount.type == PersonalPromoCodeDiscountType.PERCENT ->
                "-${discountAmount.amount}%"
            else ->
                "-${discountAmount.amount} ₽"
        }

    val hasDatesTitle: Boolean
        get() = datesTitle.isNotBlank()
}
