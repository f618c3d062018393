/*
 * Decodes a JSON object whose "promocodes" array becomes the list of PersonalPromoCodeApi items
 * exposed as data through NetworkListModel.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto.promocode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

@Serializable
class ZendaLinApi(
    @SerialName("promocodes") override val data: List<PersonalPromoCodeApi>
) : NetworkListModel<PersonalPromoCodeApi>
