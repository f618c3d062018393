/*
 * Converts a network filter into the app's Filter, keeping its name and code and rebuilding its
 * value list one element at a time.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.LegacyNetworkRepoMapper
import ru.sylalio.lanmenix.core.model.nativeclasses.Filter
import ru.sylalio.lanmenix.core.model.nativeclasses.FilterValue
import ru.sylalio.lanmenix.core.network.dto.FilterApi

class FilterMapper : LegacyNetworkRepoMapper<Filter, FilterApi> {
    override fun map(networkModel: FilterApi): Filter {
        return Filter(
            networkModel.filterName,
            networkModel.filterCode,
            networkModel.filterValues.map {
                // Each value keeps its position in the list and its checked flag, so an empty
                // network list gives a filter with no values.
                FilterValue(it.name, it.code, it.isChecked)
            }
        )
    }
}
