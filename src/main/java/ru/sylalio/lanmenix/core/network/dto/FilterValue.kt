/*
 * Serializable filter option whose mutable isChecked flag holds its selection state.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FilterValue(

    var name: String = "",
    var code: String = "",
    var isChecked: Boolean = false,

    ) : NetworkModel {

    /**
     * Builds a new instance field by field, so toggling isChecked on the copy leaves the original
     * unchanged.
     */
    fun deepCopy(): FilterValue =
        FilterValue().apply {
            name = this@FilterValue.name
            code = this@FilterValue.code
            isChecked = this@FilterValue.isChecked
        }
}
