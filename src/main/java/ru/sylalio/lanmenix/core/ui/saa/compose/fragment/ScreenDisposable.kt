/*
 * Removes whatever fragment is in the container when dispose is called, using a synchronous
 * commit. On the main thread it commits directly with state loss allowed. On other threads it
 * launches the commit on the given lifecycle scope.
 */
package ru.sylalio.lanmenix.core.ui.saa.compose.fragment

import android.os.Looper
import androidx.fragment.app.commitNow
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch
import navigation.ScreenDisposableEffectResult

internal class ScreenDisposable(
    private val manager: androidx.fragment.app.FragmentManager,
    private val androidLocalContainer: FragmentContainer,
    private val scope: LifecycleCoroutineScope,
) : ScreenDisposableEffectResult {
    override fun dispose() {
        // Does nothing when the container holds no fragment.
        manager.findFragmentById(androidLocalContainer.container.id)?.let { fragment ->
            if (Looper.myLooper() == Looper.getMainLooper()) {
                manager.commitNow(allowStateLoss = true) { remove(fragment) }
            } else {
                // Synchronous commits have to run on the main thread
                scope.launch {
                    manager.commitNow { remove(fragment) }
                }
            }
        }
    }
}
