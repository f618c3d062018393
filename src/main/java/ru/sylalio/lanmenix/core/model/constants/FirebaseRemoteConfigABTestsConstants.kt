/*
 * Maps a remote-config string to an OfferFragmentRenrino case by case-insensitive name; null or
 * unknown values throw inside first, get logged and fall back to MEDIUM.
 */
package ru.sylalio.lanmenix.core.model.constants

import logging.ErrorLogger
import java.util.NoSuchElementException

object FirebaseRemoteConfigABTestsConstants {
    enum class OfferFragmentRenrino {
        TOP,
        MEDIUM,
        NO,

    }

    fun getValueForOfferFragmentRenrino(value: String?): OfferFragmentRenrino {
        return try {
            OfferFragmentRenrino.values().first { it.name.equals(value, ignoreCase = true) }
        } catch (e: NoSuchElementException) {
            ErrorLogger.logError(e)
            OfferFragmentRenrino.MEDIUM
        }
    }
}
