package app.subscription.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** What the new cart shows about a regular-order subscription: a header and its info rows. */
data class SubscriptionContent(
    val header: String = "",
    val info: List<SubscriptionInfo> = emptyList(),
) : RepoModel
