// Stands in for the edna chat SDK's colour helper (not in the tree): applies colour resources of the chat's theme to views and drawables.
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object EdnaColors {

	/** Colour of [colorRes]; 0 stands for no colour (transparent). */
	private fun color(context: Context, @ColorRes colorRes: Int): Int =
		if (colorRes == 0) Color.TRANSPARENT else ContextCompat.getColor(context, colorRes)

	fun getColorStateList(context: Context, @ColorRes colorRes: Int, @ColorRes pressedRes: Int, @ColorRes disabledRes: Int): ColorStateList =
		ColorStateList(
			arrayOf(
				intArrayOf(-android.R.attr.state_enabled),
				intArrayOf(android.R.attr.state_pressed),
				intArrayOf()
			),
			intArrayOf(color(context, disabledRes), color(context, pressedRes), color(context, colorRes))
		)

	fun setBackgroundColor(context: Context, view: View, @ColorRes colorRes: Int) {
		view.setBackgroundColor(color(context, colorRes))
	}

	fun setDrawableColor(context: Context, drawable: Drawable?, @ColorRes colorRes: Int) {
		drawable?.setTint(color(context, colorRes))
	}

	fun setTextColor(context: Context, view: TextView, @ColorRes colorRes: Int) {
		view.setTextColor(color(context, colorRes))
	}

	fun setTextColor(view: TextView, @ColorRes colorRes: Int) {
		setTextColor(view.context, view, colorRes)
	}

	fun setHintTextColor(context: Context, view: TextView, @ColorRes colorRes: Int) {
		view.setHintTextColor(color(context, colorRes))
	}

	fun setTint(context: Context, drawable: ImageView, @ColorRes colorIntResId: Int) {
		drawable.imageTintList = ColorStateList.valueOf(color(context, colorIntResId))
	}

	fun setTintColorStateList(view: ImageView, colorStateList: ColorStateList) {
		view.imageTintList = colorStateList
	}
}
