/*
 * Decodes a serialized object whose promocodes array becomes the data list that NetworkListModel
 * exposes.
 */
package ru.sylalio.lanmenix.core.network.dto.zendalin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

/**
 * Because data has no default value, decoding fails when the promocodes key is absent.
 */
@Serializable
internal class ZendaLinApi(
    @SerialName("promocodes")
    override val data: List<PersonalPromoCodeApi>,
) : NetworkListModel<PersonalPromoCodeApi>
