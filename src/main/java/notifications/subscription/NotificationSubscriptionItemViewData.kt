/*
 * Carries one subscription option's display text, icon and checked state.
 */
package notifications.subscription

data class NotificationSubscriptionItemViewData(
    val code: String,
    val title: String,
    val subtitle: String,
    val subtitleRes: Int?,
    val icon: String,
    val isChecked: Boolean,
)
