package designsystem.compose.tooltip.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** Whether a tooltip or an expandable hint is open; screens replace it with copy(isExpanded = ..). */
data class ExpandState(val isExpanded: Boolean = false)

/** A closed [ExpandState] kept across recompositions (read and written with `by`). */
@Composable
fun rememberExpandState(): MutableState<ExpandState> = remember { mutableStateOf(ExpandState()) }
