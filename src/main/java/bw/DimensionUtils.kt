package bw

import android.content.Context

/** Dp to px at the display's density (app.ui.DimensionUtils); the context is the caller's. */
object DimensionUtils {
    fun dpToPx(context: Context, dp: Int): Int = app.ui.DimensionUtils.dpToPx(dp)

    fun dpToPxFloat(context: Context, dp: Int): Float = app.ui.DimensionUtils.dpToPxFloat(dp)
}
