/*
 * Serializable product filter whose name, code and list of values map to snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Filter(
	@SerialName("filter_name")
	var filterName: String = "",
	@SerialName("filter_code")
	var filterCode: String = "",
	@SerialName("filter_values")
	var filterValues: List<FilterValue> = emptyList()
) {
	/**
	 * Plain copy() would share the same FilterValue objects; this builds a new list holding each
	 * value's own deepCopy().
	 */
	fun deepCopy(): Filter {
		return copy(filterValues = filterValues.map { it.deepCopy() })
	}
}
