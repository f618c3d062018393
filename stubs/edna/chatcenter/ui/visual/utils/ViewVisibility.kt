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
