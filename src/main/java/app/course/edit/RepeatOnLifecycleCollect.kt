/*
 * Runs as a suspend block that ties collection of the flow to the fragment's view lifecycle, with
 * every value handed to a StateCollector for the owning fragment.
 */
package app.course.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the flow only while the fragment's view is resumed.
internal class RepeatOnLifecycleCollect(
    private val fragment: Fragment,
    private val flow: Flow<Any?>,
    private val owner: TallaVoEditCourseFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The fragment's view must already exist here, because reading viewLifecycleOwner throws
        // otherwise.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect(StateCollector(owner))
        }
    }
}
