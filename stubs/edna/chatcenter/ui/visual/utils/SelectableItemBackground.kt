// Stands in for the edna chat SDK's view helper (not in the tree): the theme's selectable-item background of toolbar buttons.
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.util.TypedValue

/** The drawable resource of the theme's borderless selectable-item background; 0 when the theme has none. */
fun getSelectableItemToolbarBackgroundRes(context: Context): Int {
	val value = TypedValue()
	return if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)) value.resourceId else 0
}
