/*
 * Keeps the chosen pickup filters immutable, so each toggle returns a changed copy.
 */
package app.cart.offers

import app.pickup.PickupFilter

data class ActiveFilters(
    val filters: List<Any> = emptyList(),
    val activeFilters: Set<PickupFilter> = emptySet()
){
    fun toggleFilter(filter: PickupFilter): ActiveFilters {
        val newFilters = if (filter.isMultiSelect) {
            activeFilters.toSet().toggle(filter)
        } else {
            // Single-select filters of the same group are dropped first, so a single-select filter
            // displaces its group peers while multi-select ones stay.
            val filteredFilters =
                activeFilters.filter { it.isMultiSelect || it == filter || it.group() != filter.group() }
                    .toSet()
            filteredFilters.toggle(filter)
        }
        return copy(activeFilters = newFilters)
    }
    }
