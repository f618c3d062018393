/*
 * Serializable region entry with a mutable selection flag; its city checks compare only the id
 * against SpecificRegion constants.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses.region

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.model.constants.SpecificRegion

@Serializable
data class RegionShort(
    val id: Int,
    val name: String,
    var isChosen: Boolean
) {
    fun isMoscow() = (id == SpecificRegion.MOSCOW.id)
    fun isSaintPetersburg() = (id == SpecificRegion.SAINT_PETERSBURG.id)
}
