/*
 * Vertical layout that stacks a zoom control above a my-location control, adding both once when
 * the view is constructed.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Группа управления масштабированием и центрированием камеры.
 */
class NavigationControl
/**
 * Generates the two-argument constructor that XML layout inflation calls.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
        addView(ZoomControl(context))
        addView(MyLocationControl(context))
    }
}
