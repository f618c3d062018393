/*
 * Network model for one bonus: a typed value with availability, title and subtitle texts with
 * icons and links, and a button with its action.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.bonus

import api.models.LinkApi
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so missing JSON keys decode to empty strings, zero, false or an empty
 * link list.
 */
@Serializable
data class BonusApi(
    val type: String = "",
    val value: Int = 0,
    val isAvailable: Boolean = false,
    val title: String = "",
    val titleIcon: String = "",
    val subtitle: String = "",
    val subtitleIcon: String = "",
    val subtitleLinks: List<LinkApi> = emptyList(),
    val button: String = "",
    val buttonAction: String = ""
) : NetworkModel
