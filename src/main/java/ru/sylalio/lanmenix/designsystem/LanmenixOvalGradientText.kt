/*
 * Shows one number inside an oval gradient background. init inflates the child layout, sets the
 * background and adds 1 dp of padding on each side, and setDigit writes the number's decimal text
 * into the inner text view.
 */
package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.resources2.DrawableIds as DrawableResources
import app.resources2.ViewIds as IdResources
import app.resources2.LayoutIds as LayoutResources

import app.ui.DimensionUtils

class LanmenixOvalGradientText @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) :
	FrameLayout(context, attributeSet, defStyleAttr) {

	init {
		inflate(context, LayoutResources.viewOvalGradientText, this)
		setBackgroundResource(DrawableResources.ovalGradientBackground)

		val padding = with(DimensionUtils) { 1f.dpToPx() }
		setPadding(padding, padding, padding, padding)
	}

	/**
	 * The text view is looked up by id on every access; setDigit needs the inflation done in init
	 * to have happened first.
	 */
	private val digitTV: LanmenixTransparentTextView get() = findViewById(IdResources.digitTv)

	fun setDigit(digit: Int) {
		digitTV.text = digit.toString()
	}
}
