/*
 * Serializable network model holding one sticker string, which is empty when not supplied.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserAuthStickerApi(val sticker: String = "") : NetworkModel
