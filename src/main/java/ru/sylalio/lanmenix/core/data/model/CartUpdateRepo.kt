/*
 * Pairs a cart snapshot with the EventSource it came from.
 */
package ru.sylalio.lanmenix.core.data.model

import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

data class CartUpdateRepo(
    val source: EventSource,
    val info: CartStateRepo
)
