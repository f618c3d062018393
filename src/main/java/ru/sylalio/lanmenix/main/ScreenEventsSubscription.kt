/*
 * Refreshes banners on each flow event while the lifecycle owner stays at least in the given
 * state, ignoring the event payload.
 */
package ru.sylalio.lanmenix.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import events.EventWrapper
import main.screen.MainScreen

internal suspend fun ScreenEventsSubscription(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<EventWrapper<*>>,
    screen: MainScreen,
) {
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect {
            screen.bannersScreenModel.refreshBanners()
        }
    }
}
