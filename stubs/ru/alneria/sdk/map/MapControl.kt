// Stands in for the map SDK's base of the controls laid over a map (the SDK's renderer side is not in the tree): a view that is attached to a map and detached from it.
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class MapControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    abstract fun attachToMap(map: Map)

    abstract fun detachFromMap(map: Map)
}
