/*
 * One selectable filter option with mutable fields, including its checked state.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FilterValue(
    var name: String = "",
    var code: String = "",
    var isChecked: Boolean = false,
) : NetworkModel {
    /**
     * Copies every field into a new instance, so later edits to the copy leave this one unchanged.
     */
    fun deepCopy() = FilterValue().also {
        it.name = name
        it.code = code
        it.isChecked = isChecked
    }
}
