/*
 * While attached to a map, keeps the camera's padding equal to what getPadding computes from this
 * control's place inside its enclosing map view. The padding is recomputed on every global layout
 * pass. The padding found at attach time is stored and written back on detach, after which the
 * camera is closed.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver

internal class MapPaddingControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapControl(context, attrs, defStyle), ViewTreeObserver.OnGlobalLayoutListener {
    override fun attachToMap(map: Map) {
        viewTreeObserver.addOnGlobalLayoutListener(this)
        camera = map.camera.also {
            prevPadding = it.padding
            applyPadding(it)
        }
    }

    override fun detachFromMap(map: Map) {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        camera?.let { camera ->
            prevPadding?.let { camera.padding = it }
            this.camera = null
            prevPadding = null
            camera.close()
        }
    }

    private fun applyPadding(camera: Camera) {
        // Without an enclosing map view, the padding is left unchanged.
        val mapView = findMapView(this) ?: return
        camera.padding = getPadding(this@MapPaddingControl, mapView)
    }

    override fun onGlobalLayout() {
        camera?.let { applyPadding(it) }
    }

    private var camera: Camera? = null
    private var prevPadding: Padding? = null
}
