/*
 * Bundles a SubscriptionState with icon, title and text strings as one RepoModel.
 */
package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class NotificationSubscriptionBanner(
    val type: SubscriptionState,
    val icon: String,
    val title: String,
    val text: String
) : RepoModel
