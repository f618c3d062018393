/*
 * Decodes one promotion with kotlinx serialization and nests its pictures as an Images object;
 * every field is required and non-null.
 */
package ru.sylalio.lanmenix.core.network.promo.dto.v4

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PromotionApi(
    val code: String,
    val title: String,
    val titleShort: String,
    val isActive: Boolean,
    val dateStart: String,
    val dateEnd: String,
    val sort: Int,
    val description: String,
    val images: Images,
    val showActivityPeriod: Boolean,
) : NetworkModel
