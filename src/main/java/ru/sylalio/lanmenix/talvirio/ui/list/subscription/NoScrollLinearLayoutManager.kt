package ru.sylalio.lanmenix.talvirio.ui.list.subscription

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays items out horizontally, not reversed, and makes L() always return false.
 */
internal class NoScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    override fun L(): Boolean = false
}
