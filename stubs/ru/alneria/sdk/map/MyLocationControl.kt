// Stands in for the map SDK's my-location control (the SDK's renderer side is not in the tree): its button over the map; with no renderer there is no camera for it to move.
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class MyLocationControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MapControl(context, attrs, defStyle) {
    private val button = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_mylocation) }

    init {
        addView(button)
    }

    /** The button is usable only while a map is attached. */
    override fun attachToMap(map: Map) {
        button.isEnabled = true
    }

    override fun detachFromMap(map: Map) {
        button.isEnabled = false
    }
}
