package util

import android.content.Context

/** Dp to px at the display's density (app.ui.DimensionUtils); the context is the caller's. */
object Dimensions {
    fun dpToPx(context: Context, dp: Int): Int = app.ui.DimensionUtils.dpToPx(dp)

    fun dpToPxAsFloat(context: Context, dp: Int): Float = app.ui.DimensionUtils.dpToPxFloat(dp)
}
