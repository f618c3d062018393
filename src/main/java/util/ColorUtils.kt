package util

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour look-ups by resource id. */
object ColorUtils {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
