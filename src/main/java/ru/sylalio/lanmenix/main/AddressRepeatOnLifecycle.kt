/*
 * Ties an event flow to a lifecycle: while the owner is at least in the given state, each event
 * sets the address card back to its main page and then refreshes the banners.
 */
package ru.sylalio.lanmenix.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import main.screen.MainScreen as MainScreenModels
import events.EventWrapper as Event

class AddressRepeatOnLifecycle(private val lifecycleOwner: LifecycleOwner,
                               private val state: Lifecycle.State,
                               private val flow: Flow<Event<*>>,
                               private val mainScreenModels: MainScreenModels
)
{
    /**
     * Suspends until the lifecycle is destroyed; when the lifecycle falls below the state the
     * collection is cancelled, and when it returns to the state a new collection starts.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Every event of the flow refreshes the address card and the banners
        lifecycleOwner.repeatOnLifecycle(state) {
            flow.collect {
                mainScreenModels.addressCardScreenModel.setAddressPage(AddressPage.MAIN)
                mainScreenModels.bannersScreenModel.refreshBanners()
            }
        }
    }
}
