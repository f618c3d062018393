/*
 * Serializable model of stock and limit counts; each is -1 when its JSON key is absent.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class WowSalesInfoApi(
    val stock: Int = -1,
    val limit: Int = -1,
) : NetworkModel
