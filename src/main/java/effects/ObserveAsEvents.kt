package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow while the owner is at least minState and hands each value that passes filter
 * to onEvent; collection stops below that state.
 */
@Composable
fun <T> ObserveAsEvents(
    flow: Flow<T>,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    filter: (T) -> Boolean = { true },
    onEvent: suspend (T) -> Unit,
) {
    val owner = LocalLifecycleOwner.current
    val accept by rememberUpdatedState(filter)
    val handle by rememberUpdatedState(onEvent)
    LaunchedEffect(flow, owner) {
        owner.repeatOnLifecycle(minState) {
            flow.collect { if (accept(it)) handle(it) }
        }
    }
}
