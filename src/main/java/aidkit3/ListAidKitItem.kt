/*
 * Holds one aid kit entry's id, name, discount, picture string and type.
 */
package aidkit3

import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType

data class ListAidKitItem(
    var id: Int,
    var name: String,
    val discount: Int,
    var picture: String,
    val type: AidKitType
)
