package app.region

import kotlinx.serialization.SerialName
import ru.sylalio.lanmenix.core.model.constants.SpecificRegion as CityCode
import kotlinx.serialization.Serializable

/**
 * isChosen is a var that data-class equality and hashCode include, so toggling it changes both.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.region.model.RegionShort")
data class RegionShort(
    val id: Int,
    val name: String,
    var isChosen: Boolean
) {

    /**
     * Возвращает true если регион это Москва
     */
    fun isMoscow(): Boolean = id == CityCode.MOSCOW.id

    /**
     * Возвращает true если регион это Санкт-Петербург
     */
    fun isSaintPetersburg(): Boolean = id == CityCode.SAINT_PETERSBURG.id
}
