package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.categories

import analytics.Analytics
import app.user.model.User
import params.AnalyticsParam
import repository.UserRepository

/** The calls the category list's model makes, under the names it uses. */
internal fun Analytics.logEvent(name: String, vararg params: AnalyticsParam, toAllTrackers: Boolean = false) =
    sendEvent(name, *params, force = toAllTrackers)

/** Reads the user again from the store (the adult flag is read from it live). */
internal fun UserRepository.refresh(): User = getUser()
