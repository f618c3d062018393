package utils

import android.view.View
import androidx.core.content.ContextCompat

/** Resource look-ups through a view's context. */
object ViewLifecycleUtils {
    fun getColor(view: View, colorRes: Int): Int = ContextCompat.getColor(view.context, colorRes)
}
