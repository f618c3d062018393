package checkout.offers.ui

/**
 * Состояние BottomSheet-а товаров с количеством, которое можно собрать в заказе.
 */
data class CheckoutOffersViewState(
    val title: OffersTitle = OffersTitle.AllOffersTitle,
    val count: ItemCount = ItemCount.Order(0, 0),
    val offers: List<Any> = emptyList(),
)
