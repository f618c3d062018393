package navigation

/** Whether the offer lists are shown; the delivery container turns them back on when it is left. */
interface BaseOfferListUseCase {
    var isEnabled: Boolean
}
