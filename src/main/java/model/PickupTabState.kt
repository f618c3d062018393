package model

/**
 * The pickup tab of LanmenixDeliveryTypeTabView: empty texts keep the layout's (or fallback) text;
 * a non-empty defaultSubtitle wins over subtitle.
 */
data class PickupTabState(
    val title: String = "",
    val subtitle: String = "",
    val enabled: Boolean = true,
    val visible: Boolean = true,
    val defaultSubtitle: String = "",
)
