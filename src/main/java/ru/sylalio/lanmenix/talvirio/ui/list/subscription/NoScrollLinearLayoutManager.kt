package ru.sylalio.lanmenix.talvirio.ui.list.subscription

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays items out horizontally, not reversed, and never scrolls horizontally.
 */
internal class NoScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean = false
}
