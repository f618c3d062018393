/*
 * Styles a SwitchCompat with a track drawable from the attribute, falling back to the default
 * track resource, and a fixed default thumb. The on and off texts are emptied and the switch is
 * made clickable.
 */
package ru.sylalio.lanmenix.designsystem.switcher

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.resources2.DrawableIds
import app.resources2.ResourceIds

class LanmenixSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SwitchCompat(context, attrs, defStyleAttr) {

    init {
        val a =
            context.obtainStyledAttributes(attrs, ResourceIds.lanmenixSwitcher)

        var track = a.getDrawable(ResourceIds.lanmenixSwitcherTrack)
        if (track == null) {
            track = ContextCompat.getDrawable(context, DrawableIds.switcherTrack)
        }

        // The thumb is not read from attributes, so only the track can be overridden.
        thumbDrawable = ContextCompat.getDrawable(context, DrawableIds.switcherThumb)
        trackDrawable = track
        textOn = ""
        textOff = ""
        isClickable = true

        a.recycle()
    }
}
