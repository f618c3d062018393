/*
 * A serializable location with an integer id and a name; decoding fails if either key is missing.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.regions

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class LocationApi(
    val id: Int,
    val name: String
) : NetworkModel
