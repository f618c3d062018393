package w50

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect

/** The device screen's measures. */
object ScreenUtils {
    /** The screen's bounds in pixels, from the system's display metrics. */
    fun getScreenBounds(): Rect {
        val metrics = Resources.getSystem().displayMetrics
        return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    /** Whether the device is a tablet: its smallest screen side is at least 600dp. */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
