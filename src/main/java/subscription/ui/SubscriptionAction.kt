package subscription.ui

/** What the cart's subscription block and its sheet ask SubscriptionViewModel to do. */
sealed interface SubscriptionAction {
    data object ResetToFirstPage : SubscriptionAction
    data object Collapse : SubscriptionAction
    data object ShowFirstPage : SubscriptionAction
    data object ShowSecondPage : SubscriptionAction
    data object ToggleSubscription : SubscriptionAction
}
