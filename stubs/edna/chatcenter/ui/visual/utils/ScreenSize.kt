// Stands in for the edna chat SDK's screen helpers (not in the tree): the window's size in pixels and dp conversion.
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.util.SizeF

class ScreenSizeGetter {
	/** The display's width and height in pixels. */
	fun getScreenSize(context: Context): SizeF =
		context.resources.displayMetrics.let { SizeF(it.widthPixels.toFloat(), it.heightPixels.toFloat()) }
}

/** [dp] in pixels on this context's display. */
fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density
