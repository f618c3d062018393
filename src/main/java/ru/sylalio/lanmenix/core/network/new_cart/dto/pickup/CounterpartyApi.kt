package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import ru.sylalio.lanmenix.core.network.order.dto.pickup.CounterpartyApi as PickupCounterpartyApi

/** The counterparty DTO is one class; the new cart's pharmacies share it under this name. */
typealias CounterpartyApi = PickupCounterpartyApi
