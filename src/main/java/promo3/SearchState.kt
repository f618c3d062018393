package promo3

/**
 * Closed set of search screen states; each state is a stateless singleton.
 */
sealed interface SearchState {
    /** The empty-search state. */
    data object EmptySearch : SearchState

    /** The main search state. */
    data object Main : SearchState

    /** The offer-list state. */
    data object OfferList : SearchState

    /** The profile state. */
    data object Profile : SearchState
}
