package ru.sylalio.lanmenix.core.view

import android.content.Context
import android.util.AttributeSet

/**
 * The app's linear layout manager: the androidx one, plus canScroll (the fourth constructor
 * argument); with canScroll = false the list does not scroll along its orientation.
 */
open class LinearLayoutManager : androidx.recyclerview.widget.LinearLayoutManager {
    private val canScroll: Boolean

    constructor(context: Context?) : super(context) {
        canScroll = true
    }

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean, canScroll: Boolean = true) :
        super(context, orientation, reverseLayout) {
        this.canScroll = canScroll
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        canScroll = true
    }

    override fun canScrollHorizontally(): Boolean = canScroll && super.canScrollHorizontally()

    override fun canScrollVertically(): Boolean = canScroll && super.canScrollVertically()
}
