/*
 * Holds the subscription screen as one immutable value: load and error flags, two option lists,
 * banner strings and two visibility/enabled toggle pairs, plus derived flags summarising which
 * parts have content.
 */
package notifications.subscription

/**
 * Defaults describe the state before any load finishes: loading, no error, no content.
 */
data class NotificationSubscriptionState(
    val hasError: Boolean = false,
    val isLoading: Boolean = true,
    val receivingWays: List<NotificationSubscriptionItemViewData> = emptyList(),
    val topics: List<NotificationSubscriptionItemViewData> = emptyList(),
    val bannerTitle: String = "",
    val bannerText: String = "",
    val bannerIcon: String = "",
    val isTallaVoToggleVisible: Boolean = false,
    val tallaVoNotificationsEnabled: Boolean = false,
    val isPrinetiaToggleVisible: Boolean = false,
    val prinetiaNotificationsEnabled: Boolean = false,
) {
    /**
     * Blank counts as absent, so whitespace-only banner strings leave this false.
     */
    val hasBannerContent: Boolean
        get() = bannerTitle.isNotBlank() || bannerText.isNotBlank() || bannerIcon.isNotBlank()

    val hasReceivingWays: Boolean
        get() = receivingWays.isNotEmpty()

    val hasTopics: Boolean
        get() = topics.isNotEmpty()

    // True on error, or when there is neither a banner nor any receiving way or topic to show.
    val isErrorOrEmpty: Boolean
        get() = hasError || (!hasBannerContent && !hasReceivingWays && !hasTopics)
}
