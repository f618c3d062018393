/*
 * Runs the screen's connection collector only while the lifecycle owner is at least in the given
 * state, handing it the connection event flow, context, in-app notification controller and
 * analytics manager.
 */
package ru.sylalio.lanmenix.main

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import analytics4.AnalyticsManager
import app.event.EventWrapper
import kotlinx.coroutines.flow.Flow
import main.screen.ConnectionCollector
import inappnotification2.InAppNotificationController
import main.screen.MainScreen

internal suspend fun ConnectionObserver(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<EventWrapper<Boolean>?>,
    screen: MainScreen,
    context: Context,
    inAppNotificationController: InAppNotificationController,
    analyticsManager: AnalyticsManager,
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        // The screen is both the extension receiver and the view model argument, and the collector
        // is restarted each time the state is reached again.
        screen.ConnectionCollector(
            flow = flow,
            viewModel = screen,
            context = context,
            inAppNotificationController = inAppNotificationController,
            analyticsManager = analyticsManager,
        )
    }
}
