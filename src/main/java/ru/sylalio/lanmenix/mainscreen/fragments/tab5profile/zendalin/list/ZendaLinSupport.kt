package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.zendalin.list

import analytics.Analytics
import android.content.Context
import app.App
import params.AnalyticsParam
import kotlin.reflect.KClass

/** The members the promo code lists call under their own names. */
internal val App.applicationContext: Context
    get() = getApplicationContext()

/** An event by its name with its parameters; the event classes name it for the trackers that filter by class. */
internal fun Analytics.sendEvent(event: String, params: Array<AnalyticsParam>, events: List<KClass<*>>, force: Boolean) =
    sendEvent(event, *params, force = force)

internal fun regions.data.RegionRepository.getCityState(): app.region.Region? = getCurrentRegion()
