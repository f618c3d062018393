/*
 * Serializable subscription info block: absent text fields and links decode to empty values, while
 * the additional content stays null when missing.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.subscription

import kotlinx.serialization.Serializable
import api.models.LinkApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class InfoApi(
    val icon: String = "",
    val title: String = "",
    val subtitle: String = "",
    val links: List<LinkApi> = emptyList(),
    val additional: SubscriptionContentApi? = null
) : NetworkModel
