package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import ru.sylalio.lanmenix.core.network.catalog.dto.FilterApi as CatalogFilterApi

/** The filter DTO is one class; pickup lists share it under this name. */
typealias FilterApi = CatalogFilterApi
