package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.catalog.dto.FilterApi

class FilterMapper : NetworkRepoMapper<Filter, FilterApi> {

    override fun map(networkModel: FilterApi): Filter {
        // iconResource is always null here because the DTO values carry no image. isChecked keeps
        // the selection state sent by the server.
        val filterValues = networkModel.filterValues.map { value ->
            FilterValue(
                name = value.name,
                code = value.code,
                iconResource = null,
                isChecked = value.isChecked
            )
        }
        // The values are copied into a mutable list, so callers can change it without touching the
        // DTO's list.
        return Filter(
            filterName = networkModel.filterName,
            filterCode = networkModel.filterCode,
            filterValues = filterValues.toMutableList()
        )
    }
}
