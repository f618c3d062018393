package w50

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource read in the given context. */
object ContextColorUtils {
    fun getColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)
}

/** Dp to px at the display's density. */
object DimensionUnits {
    fun dpToPx(dp: Float): Int = app.ui.DimensionUtils.dpToPx(dp)
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())
}
