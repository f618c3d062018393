package app.cart.delivery

/**
 * Which product list a horizontal offer list shows; the simple class name of each strategy is the
 * Koin qualifier of that list's handlers.
 */
sealed interface ListStrategy {
    data object Unspecified : ListStrategy
    data object AddToOrderListStrategy : ListStrategy
    data object AnalogsBottomSheetStrategy : ListStrategy
    data object AnalogsStrategy : ListStrategy
    data object BundleStrategy : ListStrategy
    data object DailyStrategy : ListStrategy
    data object DiscAndPromoStrategy : ListStrategy
    data object FormsStrategy : ListStrategy
    data object IsgStrategy : ListStrategy
    data object OfferAnalogsStrategy : ListStrategy
    data object SpecialsStrategy : ListStrategy
    data object ThanksWatchedOffersStrategy : ListStrategy
    data object VmtStrategy : ListStrategy
    data object WowSalesStrategy : ListStrategy
}
