/*
 * Keeps collecting a refresh signal flow while the owner is at least in the given lifecycle state,
 * and reloads the main fragment's events after each emission before stopping the pull-to-refresh
 * spinner.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage

suspend fun collectRefresh(
    fragment: MainFragment,
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Unit>,
) = with(fragment) {
    // repeatOnLifecycle cancels collection when the owner drops below the state and restarts it on
    // re-entry.
    owner.repeatOnLifecycle(state) {
        flow.collect {
            // A refresh the user asked for also returns the catalogue to the MAIN page and reruns
            // onResume, then clears the request.
            if (binding.swipeRefresh.isRefreshRequested()) {
                catalogueRouter.setAddressPage(AddressPage.MAIN)
                onResume()
                binding.swipeRefresh.resetRefreshRequest()
            }
            eventsHolder.reload()
            binding.swipeRefresh.setRefreshing(false)
        }
    }
}
