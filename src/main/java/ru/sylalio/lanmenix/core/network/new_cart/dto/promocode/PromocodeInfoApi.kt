/*
 * Serializable wrapper holding one promocode; a missing field decodes to a default PromocodeApi.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.promocode

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PromocodeInfoApi(
    val promocode: PromocodeApi = PromocodeApi()
) : NetworkModel
