/*
 * Returns the address card to its main page and reloads banners on every event from the flow, but
 * only while the lifecycle owner is at least in the given state.
 */
package ru.sylalio.lanmenix.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import events.EventWrapper
import main.screen.MainScreen
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage

internal suspend fun AddressPageSubscription(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<EventWrapper<*>>,
    screen: MainScreen,
) {
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        // The event payload is never read; only its arrival matters.
        flow.collect {
            screen.addressCardScreenModel.setAddressPage(AddressPage.MAIN)
            screen.bannersScreenModel.refreshBanners()
        }
    }
}
