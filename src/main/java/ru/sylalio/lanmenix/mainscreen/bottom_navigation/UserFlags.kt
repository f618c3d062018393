/*
 * Reads and writes legacy main-screen flags as Boolean objects in the PreferencesClient fetched
 * from Koin's global context on every access, so Koin must be started first. The UserRepository
 * receiver is never read. Reads fall back to false when nothing is stored under the key.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import app.prefs.PreferencesClient
import app.prefs.getObject
import app.prefs.putObject
import org.koin.core.context.GlobalContext
import repository.UserRepository

// The user's flags the legacy main screen keeps: they live in the app's preferences beside the user's other flags.
private val preferences: PreferencesClient get() = GlobalContext.get().get()

/**
 * Each flag has its own key, and renaming one loses the values already stored under it.
 */
private const val KEY_OFFER_ADDED = "legacy_main_offer_added"
private const val KEY_RECOMMENDATION_MESSAGE_SHOWN = "legacy_main_recommendation_message_shown"
private const val KEY_SBER_ID_BUTTON_DISMISSED = "legacy_main_sber_id_button_dismissed"

internal fun UserRepository.setOfferAdded(added: Boolean) = preferences.putObject(added, KEY_OFFER_ADDED)

internal fun UserRepository.isRecommendationMessageShown(): Boolean =
    preferences.getObject<Boolean>(KEY_RECOMMENDATION_MESSAGE_SHOWN) ?: false

internal fun UserRepository.isSberIdButtonDismissed(): Boolean =
    preferences.getObject<Boolean>(KEY_SBER_ID_BUTTON_DISMISSED) ?: false
