/*
 * Refreshes banners on every event from the flow while the lifecycle owner is at least in the
 * given state.
 */
package ru.sylalio.lanmenix.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import events.EventWrapper
import main.screen.MainScreen

internal suspend fun BannerEventsSubscription(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<EventWrapper<*>>,
    screen: MainScreen,
) {
    // Collection is cancelled when the owner drops below that state and starts again when it
    // returns.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect {
            screen.bannersScreenModel.refreshBanners()
        }
    }
}
