package model

/**
 * The delivery tab of LanmenixDeliveryTypeTabView: a non-empty subtitle wins; otherwise
 * freePriceFrom picks the text (null: the plain delivery text, > 0: "free from" that price).
 */
data class DeliveryTabState(
    val title: String = "",
    val freePriceFrom: Int? = null,
    val enabled: Boolean = true,
    val visible: Boolean = true,
    val subtitle: String = "",
)
