// Stands in for the edna chat SDK's drawable helper (not in the tree): tints a drawable with a colour resource.
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Drawable?.setTint(context: Context, @ColorRes colorRes: Int) {
	this?.mutate()?.setTint(ContextCompat.getColor(context, colorRes))
}
