/*
 * A shelf-life badge with a colored background that may show an image beside its text. The
 * showImage attribute enables the image, and each layout pass then shows the image only if it
 * fits, hiding it otherwise and re-applying the constraints.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import ew.ShortShelfLifeBinding
import w50.DimensionUnits
import xt.ColorRes
import xv.AspectRatioImageViewAttrs
import xv.ViewIds

class ShortShelfLifeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var shelfLifeImageVisible = false

    private lateinit var binding: ShortShelfLifeBinding

    init {
        // setupView must run first, because readAttributes looks up the image among the views it
        // inflates.
        setupView()
        if (attrs != null) readAttributes(context, attrs)
    }

    private fun setupView() {
        background = ShelfLifeBackground(
            ContextCompat.getColor(context, ColorRes.shelfLifeBackground)
        )
        binding = ShortShelfLifeBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, AspectRatioImageViewAttrs.ShortShelfLifeView).apply {
            // Defaults to false, so without the attribute onLayout never shows the image.
            shelfLifeImageVisible = getBoolean(AspectRatioImageViewAttrs.ShortShelfLifeView_showImage, false)
            if (shelfLifeImageVisible) {
                findViewById<View>(ViewIds.shelf_life_image).visibility = View.VISIBLE
            }
            recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The flag means the attribute enabled the image, not that the image is currently visible.
        if (!shelfLifeImageVisible) return

        // The image is shown only while it fits next to the text.
        val shouldBeVisible: Boolean =
            binding.shelfLifeImage.width + DimensionUnits.dpToPx(4) + binding.shelfLifeText.width +
                    DimensionUnits.dpToPx(4) <= width
        // Visibility changes only when the fit result differs from the current state, so repeated
        // layout passes do not keep re-applying constraints. Example: with 4dp at 8px, a 40px
        // image and 150px text need a width of at least 206px.
        if (shouldBeVisible != (binding.shelfLifeImage.visibility == View.VISIBLE)) {
            binding.shelfLifeImage.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
            ConstraintSet().apply {
                clone(this@ShortShelfLifeView)
                applyTo(this@ShortShelfLifeView)
            }
        }
    }

    private companion object
}
