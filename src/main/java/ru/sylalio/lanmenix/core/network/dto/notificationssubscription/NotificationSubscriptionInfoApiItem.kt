/*
 * Describes one subscription entry; every field has a default, so absent keys decode to empty
 * strings, sort -1 and active false, and active, being var, can be changed in place.
 */
package ru.sylalio.lanmenix.core.network.dto.notificationssubscription

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class NotificationSubscriptionInfoApiItem(
    val code: String = "",
    val name: String = "",
    val icon: String = "",
    val sort: Int = -1,
    var active: Boolean = false,
) : NetworkModel
