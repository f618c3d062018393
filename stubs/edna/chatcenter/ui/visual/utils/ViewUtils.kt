// Stands in for the edna chat SDK's view helper (not in the tree): puts an icon beside a text view's text.
package edna.chatcenter.ui.visual.utils

import android.widget.TextView
import androidx.core.content.ContextCompat

class ViewUtils {
    /** Sets [iconRes] at [position] in the compound-drawable order (0 start, 1 top, 2 end, 3 bottom), clearing the other sides. */
    fun setCompoundDrawablesWithIntrinsicBoundsCompat(view: TextView, iconRes: Int, position: Int) {
        val icon = ContextCompat.getDrawable(view.context, iconRes)
        val sides = arrayOfNulls<android.graphics.drawable.Drawable>(4).also { it[position.coerceIn(0, 3)] = icon }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(sides[0], sides[1], sides[2], sides[3])
    }
}
