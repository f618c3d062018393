package subscription.ui

/** One-off events of SubscriptionViewModel: a link tapped in the subscription content. */
sealed interface ClickLambda {
    data class ContentSelected(val link: String) : ClickLambda
}
