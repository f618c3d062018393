// Stands in for the edna chat SDK's view visibility helpers (not in the tree).
package edna.chatcenter.ui.visual.utils

import android.view.View

fun View.visible() {
	visibility = View.VISIBLE
}

fun View.invisible() {
	visibility = View.INVISIBLE
}

fun View.gone() {
	visibility = View.GONE
}

fun visible(vararg views: View?) {
	views.forEach { it?.visible() }
}

fun gone(vararg views: View?) {
	views.forEach { it?.gone() }
}

val View.isVisible: Boolean
	get() = visibility == View.VISIBLE

fun View.isNotVisible(): Boolean = visibility != View.VISIBLE

/** Tints the drawable with [color]. */
fun android.graphics.drawable.Drawable.applyColorFilter(color: Int) {
	colorFilter = android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN)
}
