/*
 * Collects wrapped login results while the lifecycle owner is at least in the given state. Each
 * result that comes out of its wrapper is republished on the router's Boolean result flow named
 * "GarlaVikRegistrationResult", and then the top bottom sheet is popped.
 */
package ru.sylalio.lanmenix.main.garlavik

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import common.EventWrapper
import kotlinx.coroutines.flow.Flow
import app.navigation.router.RouterState

private suspend fun lifecycleRepeatCollector(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    result: Flow<EventWrapper<Boolean>?>,
    router: RouterState
) {
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        // A null wrapper, or a null from consume(), is skipped without publishing or popping.
        result.collect { wrapper ->
            wrapper?.consume()?.let { loginResult ->
                router.callbacks.getResultFlow<Boolean>(
                    Boolean::class.javaObjectType.name,
                    "GarlaVikRegistrationResult"
                ).publish(EventWrapper(loginResult))
                // Popping follows publishing, so the result is out before the sheet closes.
                router.bottomSheetState.pop()
            }
        }
    }
}
