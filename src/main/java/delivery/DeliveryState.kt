/*
 * Models what a delivery summary shows. Each state fixes an availability flag and its text through
 * the base constructor, and only title and isAvailable are readable from outside. Every state
 * except Hidden keeps the default available flag.
 */
package delivery

sealed class DeliveryState(
    private val _isAvailable: Boolean = true,
    private val titleText: String = "",
    private val subtitle: String = "",
    private val detail: String = "",
    private val showDeliveryIcon: Boolean = false,
) {
    open val title: String
        get() = titleText

    object Empty : DeliveryState()

    object Hidden : DeliveryState(_isAvailable = false)

    data class OnlyPickup(
        val city: String,
        val subtitle: String,
        val subtitleSpan: String,
    ) : DeliveryState(titleText = city)

    data class Delivery(
        val address: String,
        val interval: String,
        val showInterval: Boolean,
        val hasDelivery: Boolean,
    ) : DeliveryState(
        titleText = address,
        subtitle = if (showInterval) interval else "",
    ) {
        override val title: String get() = address
    }

    data class FastDelivery(
        val address: String,
        val status: String,
        val showStatus: Boolean,
        val showDeliveryIcon: Boolean,
        val isWorkingNow: Boolean,
    ) : DeliveryState(
        titleText = address,
        subtitle = if (showStatus) status else "",
        showDeliveryIcon = showDeliveryIcon,
    ) {
        override val title: String get() = address
    }

    val isAvailable: Boolean get() = _isAvailable
}
