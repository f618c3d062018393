package app.subscription.model

import app.flow2.LinkRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One info row of a subscription, with its links and, optionally, more content behind it. */
data class SubscriptionInfo(
    val icon: String = "",
    val title: String = "",
    val subtitle: String = "",
    val links: List<LinkRepo> = emptyList(),
    val additional: SubscriptionContent? = null,
) : RepoModel
