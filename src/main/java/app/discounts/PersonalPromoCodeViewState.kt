/*
 * State of the personal promo code list; by default it starts empty and marked as loading.
 */
package app.discounts

data class PersonalPromoCodeViewState(
    val list: List<*> = emptyList<Any>(),
    val promocodeCount: Int = 0,
    val isLoading: Boolean = true
)
