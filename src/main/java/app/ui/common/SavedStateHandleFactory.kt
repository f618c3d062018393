/*
 * Creates a SavedStateHandle for one registry key, seeded from state restored under that key, and
 * registers it so it is saved later unless another provider already owns the key.
 */
package app.ui.common

import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry

object SavedStateHandleFactory {

    fun createSavedStateHandle(
        registry: SavedStateRegistry,
        key: String,
    ): SavedStateHandle {
        // Registering a key that already has a provider throws, so this check decides whether the
        // new handle is registered; restored state is consumed either way.
        val isRegistered = registry.getSavedStateProvider(key) != null
        val savedState = registry.consumeRestoredStateForKey(key)

        val state = if (savedState == null) {
            emptyMap()
        } else {
            @Suppress("DEPRECATION")
            savedState.keySet().associateWith { savedState.get(it) }
        }

        return SavedStateHandle(state)
            .also { savedStateHandle ->
                if (!isRegistered) {
                    registry.registerSavedStateProvider(key, savedStateHandle.savedStateProvider())
                }
            }
    }
}
