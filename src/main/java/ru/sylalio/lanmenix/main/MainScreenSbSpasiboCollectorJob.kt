/*
 * Connects a block event flow to a new MainScreenSbSpasiboCollector, built from the context, host,
 * router, analytics and notification controller this class holds.
 */
package ru.sylalio.lanmenix.main

import android.content.Context
import analytics4.AnalyticsManager
import kotlinx.coroutines.flow.Flow
import events.EventWrapper
import inappnotification2.InAppNotificationController
import blocks.BlockEvent
import host.ScreenHost
import zenvaza.Router
import navigation.compose.Screen

class MainScreenSbSpasiboCollectorJob(
    private val flow: Flow<EventWrapper<BlockEvent>?>,
    private val context: Context,
    private val screenHost: ScreenHost,
    private val router: Router<Screen>,
    private val analytics: AnalyticsManager,
    private val notifications: InAppNotificationController
) {
    suspend fun collect() {
        // Each call builds a new collector. The call suspends until the flow completes or the
        // calling coroutine is cancelled.
        flow.collect(
            MainScreenSbSpasiboCollector(
                context = context,
                screenHost = screenHost,
                router = router,
                analytics = analytics,
                notifications = notifications
            )
        )
    }
}
