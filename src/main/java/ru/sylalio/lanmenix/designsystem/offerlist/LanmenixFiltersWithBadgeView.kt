/*
 * A filter button that shows an icon, an optional title and a numeric badge. Its look comes from
 * XML attributes read once during construction. After that, the count set through setCount or
 * decrement drives the badge text, the badge text size and whether the badge is visible.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import bindings.FiltersWithBadgeBinding
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import resources.R
import app.resources2.DrawableIds as DrawableResources
import app.ui.DimensionUtils as DensityExtensions

class LanmenixFiltersWithBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = FiltersWithBadgeBinding.inflate(LayoutInflater.from(context), this, true)

/**
 * These fields are declared above init, and Kotlin runs property initializers and init blocks in
 * declaration order. So the defaults exist before readAttributes overwrites them.
 */
@SuppressLint("UseCompatLoadingForDrawables")
private var iconDrawable: Drawable? = context.getDrawable(DrawableResources.icFilters)
private var backgroundDrawable: Drawable? = null
private var text: String = ""
/**
 * In dp. A value of 48 counts as the default and leaves the inflated layout size alone.
 */
private var iconSize: Int = 48
private var count: Int = 0
init {
    attrs?.let {
        readAttributes(context, it)
    }
    binding.titleTv.text = text
    binding.titleTv.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    binding.iconIv.setImageDrawable(iconDrawable)
    binding.iconIv.background = backgroundDrawable
}

/**
 * Each value is replaced only when the attribute is present, so a missing attribute keeps the
 * default. The TypedArray is recycled after every read.
 */
private fun readAttributes(context: Context, attrs: AttributeSet) = attrs.also {
    val a = context.obtainStyledAttributes(it, R.styleable.LanmenixFiltersWithBadgeView)
    val text = a.getString(R.styleable.LanmenixFiltersWithBadgeView_text)
    text?.let { text ->
        this.text = text
    }
    iconSize = a.getInt(R.styleable.LanmenixFiltersWithBadgeView_iconSize, iconSize)
    // For example, iconSize 32 sets both width and height to dpToPx(32). Leaving it at 48 keeps
    // the size from the layout.
    if (iconSize != 48) {
        binding.iconIv.layoutParams?.width = DensityExtensions.dpToPx(iconSize)
        binding.iconIv.layoutParams?.height = DensityExtensions.dpToPx(iconSize)
    }
    a.getDrawable(R.styleable.LanmenixFiltersWithBadgeView_icon)?.let {
        iconDrawable = it
    }
    a.getDrawable(R.styleable.LanmenixFiltersWithBadgeView_iconBackground)?.let {
        backgroundDrawable = it
    }
    a.recycle()
}

/**
 * Lowers the count by one and refreshes the badge. Going from 1 to 0 hides the badge.
 */
fun decrement() {
    count -= 1
    updateBadge()
}


fun setCount(count: Int) {
    this.count = count
    updateBadge()
}

@SuppressLint("SetTextI18n")
private fun updateBadge() {
    // For example, 150 shows "99+" at 11f and 42 shows "42" at 12f. The textSize setter reads
    // these values as sp.
    if (count > 99) {
        binding.badgeTv.text = "99+"
        binding.badgeTv.textSize = 11f
    } else {
        binding.badgeTv.text = count.toString()
        binding.badgeTv.textSize = 12f
    }

    // A count of zero or below hides the badge while leaving its text set.
    binding.badgeTv.visibility = if (count > 0) View.VISIBLE else View.GONE
}

companion object
}
