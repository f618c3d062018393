/*
 * Serializable network model holding three required, non-null picture strings; decoding fails when
 * any of them is absent.
 */
package ru.sylalio.lanmenix.core.network.promo.dto.v4

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class Images(
    val bannerPicture: String,
    val bannerMainPicture: String,
    val previewPicture: String,
) : NetworkModel
