/*
 * Throttles typing reports. A non-blank input value goes to the fragment only once the shared
 * next-allowed time has passed, and that time then moves forward by the interval. Blank values
 * never report and never move the time.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

internal class UserTypingCollector(
    private val nextTime: Ref.LongRef,
    private val typingIntervalSeconds: Ref.IntRef,
    private val scope: CoroutineScope,
    private val fragment: ChatFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val currentTime = System.currentTimeMillis()

        // Report typing at most once per interval
        if (value.isNotBlank() && currentTime >= nextTime.element) {
            // Example: with an interval of 3 and input at t=10,000 ms, the next report is allowed
            // from t=13,000 ms. An interval of 0 lets every non-blank value through.
            nextTime.element = currentTime + (typingIntervalSeconds.element * 1000L)
            // A scope that is no longer active gets no report, but the next-allowed time has
            // already moved.
            if (scope.isActive) {
                fragment.onInputChanged(value)
            }
        }
    }
}
