package filters

import app.config.RemoteConfig
import app.pharmacy.model.FilterRepo
import app.product.category.TabIcon

/**
 * The chips of one filter bar (the pickup map's or the list's): the filters the server offers for
 * what is shown, each with whether the user has it on. The remote config is handed in by its
 * callers; no setting of it bears on the filters, so it is not read.
 */
class FilterState(remoteConfig: RemoteConfig) {
    private var filters: List<FilterPoint> = emptyList()

    fun current(): List<FilterPoint> = filters

    /** Takes the server's filters for the new area; each keeps the selection it had. */
    fun merge(offered: List<FilterPoint>): List<FilterPoint> {
        val selected = filters.filter { it.selected }.map { it.code }.toSet()
        filters = offered.map { it.copy(selected = it.code in selected) }
        return filters
    }

    /** Turns [filter] on or off. */
    fun toggle(filter: FilterPoint): List<FilterPoint> {
        filters = filters.map { if (it.code == filter.code) it.copy(selected = !it.selected) else it }
        return filters
    }

    /** The filter the screen was opened with, on (its title comes with the server's filters); null for a blank code. */
    fun initialFilters(code: String): List<FilterPoint>? {
        if (code.isBlank()) return null
        filters = listOf(FilterPoint(title = "", selected = true, code = code))
        return filters
    }
}

/** The server's filters (the repo's untyped list) as chips, none selected. */
fun List<*>.toFilterItems(): List<FilterPoint> =
    filterIsInstance<FilterRepo>().map { FilterPoint(title = it.name, icon = TabIcon.findByLabel(it.icon), code = it.code) }

/** The codes of the selected chips, as the pickup points requests send them. */
fun List<FilterPoint>.toRequestFilters(): List<String> = filter { it.selected }.map { it.code }
