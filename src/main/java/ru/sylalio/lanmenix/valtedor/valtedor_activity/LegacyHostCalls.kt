/*
 * Adapters that give the legacy host's short names and wider signatures to the current ActionBar,
 * Timber, Analytics and Navigation calls. Each one forwards to exactly one call.
 */
package ru.sylalio.lanmenix.valtedor.valtedor_activity

import analytics.Analytics
import androidx.appcompat.app.ActionBar
import navigation.Navigation
import navigation.SecretScreen
import navigation.SecretStateHolder
import params.AnalyticsParam
import timber.log.Timber

// The legacy finish host calls these under their shrunk names and older signatures.

internal fun ActionBar.t(enabled: Boolean) = setDisplayShowHomeEnabled(enabled)
internal fun ActionBar.u(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)
internal fun ActionBar.v(enabled: Boolean) = setDisplayShowTitleEnabled(enabled)
internal fun ActionBar.y(enabled: Boolean) = setHomeButtonEnabled(enabled)

internal fun Timber.Forest.a(message: String) = d(message)

/**
 * The array is spread into the vararg overload. This signature is more specific than that
 * overload, so calls with an array land here.
 */
internal fun Analytics.sendEvent(event: String, params: Array<AnalyticsParam>, withAppsFlyer: Boolean) =
    sendEvent(event, *params)

internal val Navigation.router: SecretStateHolder get() = router()

/**
 * Forwards the screen to attach. removeNavigator below forwards to detach in the same way.
 */
internal fun Navigation.setNavigator(screen: SecretScreen, replace: Boolean) = attach(screen)

internal fun Navigation.removeNavigator(screen: SecretScreen, replace: Boolean) = detach(screen)
