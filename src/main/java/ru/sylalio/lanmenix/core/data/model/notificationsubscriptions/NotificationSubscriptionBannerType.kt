/*
 * Notification subscription banner states, with UNKNOWN serving as the banner model's default.
 */
package ru.sylalio.lanmenix.core.data.model.notificationsubscriptions

import ru.sylalio.lanmenix.core.data.model.RepoModel

enum class NotificationSubscriptionBannerType : RepoModel {
    UNKNOWN,
    SUBSCRIBED,
    UNSUBSCRIBED
}
