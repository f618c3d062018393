/*
 * Serializable service entry; missing text fields decode as empty strings, and active defaults to
 * true.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class MainServiceApi(
    val name: String = "",
    val description: String = "",
    val img: String = "",
    val active: Boolean = true,
) : NetworkModel
