package ui

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource read in the given context. */
object ColorResolver {
    fun getColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)
}
