/*
 * Gives analytics, deep links and the user repository the names the registration form calls. Each
 * forwards its arguments unchanged, except that the params array is spread into varargs and
 * sendToAll is passed as force.
 */
package ru.sylalio.lanmenix.auth.viewmodel

import analytics.Analytics
import app.user.model.User
import app.user.model.UserApprovals
import deeplink.DeepLink
import params.AnalyticsParam
import repository.UserRepository

/** The members the registration form calls under its own names. */
internal fun Analytics.logEvent(event: String, params: Array<AnalyticsParam>, sendToAll: Boolean = false) =
    sendEvent(event, *params, force = sendToAll)

/**
 * Returns whatever param returns for the key.
 */
internal fun DeepLink.getQueryParameter(key: String): String? = param(key)

internal fun UserRepository.setUserApprovals(approvals: UserApprovals) = saveApprovals(approvals)

internal fun UserRepository.setUser(user: User) = saveUser(user)
