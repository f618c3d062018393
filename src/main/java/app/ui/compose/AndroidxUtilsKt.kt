/*
 * Creates a SavedStateHandle from the composition's saved-state registry, passing the current Koin
 * scope id, then declares it in that scope so later resolutions there can find it.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import org.koin.compose.currentKoinScope
import app.ui.common.SavedStateHandleFactory

@Composable
fun declareScopedSavedStateHandle(): SavedStateHandle {

    val owner = LocalSavedStateRegistryOwner.current
    val savedStateRegistry = owner.savedStateRegistry
    val handle = SavedStateHandleFactory.createSavedStateHandle(savedStateRegistry, currentKoinScope().id)

    currentKoinScope().declare(handle)
    return handle
}
