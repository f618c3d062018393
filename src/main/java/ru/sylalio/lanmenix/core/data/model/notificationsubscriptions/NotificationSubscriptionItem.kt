/*
 * Serializable subscription entry whose fields all have defaults, so missing keys still decode;
 * only active can change after creation.
 */
package ru.sylalio.lanmenix.core.data.model.notificationsubscriptions

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class NotificationSubscriptionItem(
    val code: String = "",
    val name: String = "",
    val icon: String = "",
    val sort: Int = -1,
    var active: Boolean = false,
) : RepoModel {

    fun isEmailReceivingWay(): Boolean {
        // Case-insensitive, so "EMAIL" or "Email" also match.
        return this.code.lowercase() == "email"
    }
}
