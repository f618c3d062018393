/*
 * Holds one pickup pharmacy for the cart as decoded from the network, with its location, schedule,
 * metro, counterparty, info entries, messages and offers split into available and unavailable
 * lists.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi

/**
 * Every property has a default, so kotlinx.serialization treats each field as optional and fills
 * absent ones with empty strings, empty lists or default nested objects.
 */
@Serializable
data class PharmacyApi(
    val uuid: String = "",
    val region: String = "",
    val coordinates: CartCoordinatesApi = CartCoordinatesApi(),
    val intervalId: String = "",
    val clientDate: String = "",
    val name: String = "",
    val address: String = "",
    val schedule: String = "",
    val metro: MetroApi = MetroApi(),
    val distance: String = "",
    val counterparty: CounterpartyApi = CounterpartyApi(),
    val info: List<InfoApi> = emptyList(),
    val errorMessage: List<String> = emptyList(),
    val productMessage: String = "",
    val notification: String = "",
    val productMessageType: String = "",
    val available: List<ShortOfferApi> = emptyList(),
    val unavailable: List<ShortOfferApi> = emptyList(),
    val button: String = "",
) : NetworkModel
