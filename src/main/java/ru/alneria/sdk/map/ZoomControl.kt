/*
 * Inflates a layout holding zoom-in and zoom-out image buttons and, once attached to a map, binds
 * each button to a ZoomControlModel built for that map. The model's enabled channel drives each
 * button's enabled state, and touch down, up and cancel events are passed back to the model as
 * pressed flags. attachToMap must run before attachButton, and detachFromMap removes the touch
 * listeners, closes every subscription and closes the model.
 */
package ru.alneria.sdk.map

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageButton
import ru.alneria.sdk.R

/**
 * Represents zoom buttons map control
 */
class ZoomControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapControl(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.dgis_zoom_control, this)
    }

    private var model: ZoomControlModel? = null
    private val closeables = ArrayList<AutoCloseable>()

    @SuppressLint("ClickableViewAccessibility")
    private fun attachButton(bid: Int, button: ZoomControlButton) {
        // The model is set by attachToMap just before this call, so the !! fails only if
        // attachButton is called on its own.
        val zomoomControlModel = this.model!!
        findViewById<ImageButton>(bid).apply {
            closeables.add(zomoomControlModel.isEnabled(button).connect {
                isEnabled = it
                // A button that becomes disabled while held would never get its ACTION_UP through,
                // so its pressed flag is cleared here.
                if (!it) zomoomControlModel.setPressed(button, false)
            })
            setOnTouchListener { v, e ->
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        zomoomControlModel.setPressed(button, true)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        zomoomControlModel.setPressed(button, false)
                    }
                    else -> {}
                }
                // Returning false leaves the event unconsumed, so the ImageButton's own pressed
                // state and click handling still run.
                false
            }
        }
    }

    override fun attachToMap(map: Map) {
        model = ZoomControlModel(map)
        attachButton(R.id.dgis_zoom_in, ZoomControlButton.ZOOM_IN)
        attachButton(R.id.dgis_zoom_out, ZoomControlButton.ZOOM_OUT)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun detachFromMap(map: Map) {
        findViewById<ImageButton>(R.id.dgis_zoom_in).setOnTouchListener(null)
        findViewById<ImageButton>(R.id.dgis_zoom_out).setOnTouchListener(null)
        // Closing the subscriptions and clearing the list keeps a later attach from piling new
        // connections onto old ones.
        closeables.forEach { it.close() }
        closeables.clear()
        model?.close()
    }
}
