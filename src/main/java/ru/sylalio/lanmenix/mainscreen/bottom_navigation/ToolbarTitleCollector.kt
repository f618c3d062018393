package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.widget.TextView
import kotlinx.coroutines.flow.Flow

class ToolbarTitleCollector(
    private val flow: Flow<Any?>,
    private val textView: TextView,
) {
    /**
     * Suspends while collecting the title flow into a TextViewCollector, until the flow completes
     * or the coroutine is cancelled.
     */
    suspend operator fun invoke() {
        flow.collect(TextViewCollector(textView))
    }
}
