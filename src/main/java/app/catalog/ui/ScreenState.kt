package app.catalog.ui

/** What the offers list body shows (BaseOffersListScreenKt.ScreenContent): nothing yet, the loaded listing, or the empty-search screen. */
sealed interface ScreenState {
    data object DefaultScreenState : ScreenState
    data object Loaded : ScreenState
    data object EmptySearch : ScreenState
}
