package lanritia.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import counter.CounterSize

/**
 * A column with an optional label and one row per counter type, each showing the type's title and
 * its counter at the given size and count: the composable its Kotlin callers name, drawn by
 * counterList of CounterSampleScreenKt.java.
 */
@Composable
fun showCounterList(label: String = "", modifier: Modifier = Modifier, size: CounterSize = CounterSize.M, count: Int = 0) {
    CounterSampleScreenKt.showCounterList(label, modifier, size, count, currentComposer, 0, 0)
}
