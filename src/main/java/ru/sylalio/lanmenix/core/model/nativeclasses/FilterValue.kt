/*
 * Serializable filter option: a name, a code and a mutable checked flag.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.Serializable

@Serializable
data class FilterValue(
    var name: String = "",
    var code: String = "",
    var isChecked: Boolean = false,
) {
    /**
     * Fresh instance with every field copied, so edits to it leave this one unchanged.
     */
    fun deepCopy(): FilterValue {
        return FilterValue().also {
            it.name = this.name
            it.code = this.code
            it.isChecked = this.isChecked
        }
    }
}
