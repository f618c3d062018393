/*
 * Subscription screen toggle states: hidden, on, or off. ToggleOff carries the subscription model
 * and a BsdState, which default to an empty model and COLLAPSED.
 */
package subscription.ui

/**
 * Состояния переключателя на экране подписки
 */

sealed interface ToggleState {
    data object Hidden : ToggleState
    data object ToggleOn : ToggleState
    data class ToggleOff(
        val subscriptionInfo: SubscriptionContentUiModel = SubscriptionContentUiModel(),
        val bsdState: BsdState = BsdState.COLLAPSED
    ) : ToggleState

    enum class BsdState {
        COLLAPSED,
        FIRST_PAGE,
        SECOND_PAGE
    }
}
