/*
 * Keeps toolbar title collection running only while the owner is resumed: repeatOnLifecycle starts
 * a new collection on each resume and cancels it below RESUMED.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ToolbarTitleResumeLauncher(
    private val owner: LifecycleOwner,
    private val flow: Flow<Any?>,
    private val textView: TextView,
) {
    /**
     * Suspends until the owner's lifecycle is destroyed.
     */
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ToolbarTitleCollector(flow, textView)()
        }
    }
}
