package services

/** The kinds of card in the home tab's services row (the row's lazy-list content types). */
object ServiceItemType {
    const val SKELETON = 0
    const val BASE_SERVICE = 1
    const val ACTIVE_ORDER = 2
    const val ACTIVE_ORDERS = 3
    const val ORDER_EVALUATE = 4
}
