package w50

import android.view.View
import androidx.core.content.ContextCompat

/** The colour [colorId] in the view's context. */
fun View.colorOf(colorId: Int): Int = ContextCompat.getColor(context, colorId)
