package extensions

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour [id] in [context]. */
fun getColorCompat(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
