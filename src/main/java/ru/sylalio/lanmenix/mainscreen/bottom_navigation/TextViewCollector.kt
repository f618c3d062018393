package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector

/** Puts each title ToolbarTitleCollector receives into the toolbar's text view; null clears it. */
class TextViewCollector(private val textView: TextView) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        textView.text = value as? CharSequence ?: value?.toString()
    }
}
