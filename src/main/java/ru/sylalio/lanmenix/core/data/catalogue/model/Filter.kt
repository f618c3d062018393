/*
 * Models a named filter group with a list of selectable values, readable by kotlinx.serialization
 * under snake_case keys and by Java serialization. deepCopy lets callers change checked flags on a
 * copy without touching the source. The list helpers flatten the values of every group and look
 * only at the checked ones.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import java.io.Serializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@KSerializable
data class Filter(
    @SerialName("filter_name")
    var filterName: String = "",
    @SerialName("filter_code")
    var filterCode: String = "",
    @SerialName("filter_values")
    var filterValues: List<FilterValue> = emptyList()
) : RepoModel, Serializable {

    companion object {
        private const val serialVersionUID = -2383149455005196715L
    }

    fun deepCopy(): Filter {
        val filter = Filter()
        filter.filterName = this.filterName
        filter.filterCode = this.filterCode
        // Each value is copied, so toggling isChecked in the copy leaves the original list
        // unchanged.
        filter.filterValues = this.filterValues.map {
            it.deepCopy()
        }
        return filter
    }
}

/**
 * Checked values are joined through their data-class toString, so the hash depends on every field
 * and on their order across groups. A null list returns 0.
 */
fun List<Filter>?.checkedHash(): Int {
    val filterValues = mutableListOf<FilterValue>()
    this?.let { filterList ->
        filterList.forEach {
            filterValues.addAll(it.filterValues)
        }
        filterValues
    }
        ?.filter {
            it.isChecked
        }?.joinToString(separator = "-")
        ?.let {
            return it.hashCode()
        }
    return 0
}

/**
 * Counts across all groups; groups with two and one checked values give 3.
 */
fun List<Filter>.countChecked(): Int {
    val filterValues = mutableListOf<FilterValue>()
    forEach {
        filterValues.addAll(it.filterValues)
    }
    return filterValues.count { it.isChecked }
}
