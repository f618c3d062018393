/*
 * One selectable option of a filter, holding a name, a code, an optional icon resource id and a
 * mutable checked flag. It is serializable in both the kotlinx and Java forms.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import java.io.Serializable

import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class FilterValue(
    var name: String = "",
    var code: String = "",
    var iconResource: Int? = null,
    var isChecked: Boolean = false
) : Serializable {

    companion object {
        private const val serialVersionUID = -2383149455005196715L
    }

    /**
     * A new instance, so later changes to the copy's var fields do not reach the source.
     */
    fun deepCopy(): FilterValue {
        return FilterValue(
            name = name,
            code = code,
            iconResource = iconResource,
            isChecked = isChecked
        )
    }
}
