package base

import app.mvi.ScopedDelegate
import kotlinx.coroutines.flow.StateFlow

/** A screen model that publishes its state as [uiState] and runs its work in its screen's scope. */
abstract class BaseScreenModel : ScopedDelegate {
    abstract val uiState: StateFlow<*>
}
