/*
 * Ties block event handling to a lifecycle. start builds one MainScreenSbSpasiboCollectorJob and
 * runs its collect only while owner is at least in state.
 */
package ru.sylalio.lanmenix.main

import android.content.Context
import analytics4.AnalyticsManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import events.EventWrapper
import inappnotification2.InAppNotificationController
import blocks.BlockEvent
import host.ScreenHost
import zenvaza.Router
import navigation.compose.Screen

class MainScreenSbSpasiboRepeatJob(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<EventWrapper<BlockEvent>?>,
    private val context: Context,
    private val screenHost: ScreenHost,
    private val router: Router<Screen>,
    private val analytics: AnalyticsManager,
    private val notifications: InAppNotificationController

) {
    suspend fun start() {
        // The job is built once per start call and reused on every lifecycle re-entry.
        val job = MainScreenSbSpasiboCollectorJob(
            flow = flow,
            context = context,
            screenHost = screenHost,
            router = router,
            analytics = analytics,
            notifications = notifications
        )

        // collect starts when owner reaches state, is cancelled when owner drops below it, and
        // restarts on re-entry. start suspends until the lifecycle is destroyed.
        owner.repeatOnLifecycle(state) {
            job.collect()
        }
    }
}
