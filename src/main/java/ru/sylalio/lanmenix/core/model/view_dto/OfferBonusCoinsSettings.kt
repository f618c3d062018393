/*
 * A serializable flag that gates bonus coin checks; each check returns false whenever the flag is
 * off.
 */
package ru.sylalio.lanmenix.core.model.view_dto

import kotlinx.serialization.Serializable

@Serializable
class OfferBonusCoinsSettings(
    private val isBranoNexEnable: Boolean
) {

    companion object {
        /**
         * Flag off, so both checks always return false.
         */
        val defaultSettings = OfferBonusCoinsSettings(false)
    }

    /**
     * Zero or negative bonuses give false even when enabled.
     */
    fun isBonusCoinsEnable(bonuses: Int): Boolean = isBranoNexEnable && bonuses > 0

    fun isOfferBonusCoinsEnable(areThereBonuses: Boolean): Boolean =
        isBranoNexEnable && areThereBonuses
}
