package app.promocode

/**
 * Состояние экрана деталей личного промокода
 * */
data class PersonalPromoCodeDetailsState(
    val id: Int = 0,
    val badgeText: String = "",
    val imageIndex: Int = 0,
    val title: String = "",
    val description: String = "",
    val datesTitle: String = "",
    val useButtonTitle: String = "",
    val isAvailableForUse: Boolean = false,
    val isCodeValueVisible: Boolean = false,
    val code: String = "",
    val discountValue: String = "",
    val isAuthorizedContentVisible: Boolean = true,
    val discountAmount: String = "",
    val isLoading: Boolean = false
)
