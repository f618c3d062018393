package filters

import ru.sylalio.lanmenix.core.data.catalogue.model.Filter

/** What the filters sheet shows: the list's filters (the fast-delivery one taken out) and that filter's switch. */
data class FiltersState(
    val filters: List<Filter> = emptyList(),
    val fastDeliverySelected: Boolean = false,
    val hasFastDeliveryFilter: Boolean = false,
)
