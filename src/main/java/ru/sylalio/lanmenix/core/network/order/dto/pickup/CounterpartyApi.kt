/*
 * Serializable counterparty record; every field has a default, so JSON lacking any of these keys
 * still decodes.
 */
package ru.sylalio.lanmenix.core.network.order.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CounterpartyApi(
    val name: String = "",
    val inn: String = "",
    val kpp: String = "",
    val ogrn: String = "",
    val address: String = "",
) : NetworkModel
