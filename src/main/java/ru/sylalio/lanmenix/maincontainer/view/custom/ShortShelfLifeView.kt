/*
 * Shelf-life badge on a custom background that can show an image beside its text. The
 * showShelfLifeImage attribute turns the image on. After each layout pass the image is hidden when
 * image, text and two 4dp gaps do not fit in the view's width, and shown again once they fit.
 */
package ru.sylalio.lanmenix.maincontainer.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewShortShelfLifeBinding
import maincontainer.R
import uikit.R as UiKitR
import utils.DpConverter

class ShortShelfLifeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
) {

    private companion object

    private var showShelfLifeImage: Boolean = false

    init {
        initViews()
        if (attrs != null) {
            applyAttributes(context, attrs)
        }
    }

    /**
     * Declared after init but assigned by initViews during it; having no initializer, it keeps
     * that assignment.
     */
    private lateinit var binding: ViewShortShelfLifeBinding

    private fun initViews() {
        background = ShelfLifeBackgroundDrawable(androidx.core.content.ContextCompat.getColor(context, UiKitR.color.bg))
        // Inflated with this view as parent, so the layout's views become children of this
        // ConstraintLayout.
        binding = ViewShortShelfLifeBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.ShortShelfLifeView).apply {
            showShelfLifeImage = getBoolean(R.styleable.ShortShelfLifeView_showShelfLifeImage, false)
            if (showShelfLifeImage)
                findViewById<View>(R.id.shelfLifeImage).visibility = VISIBLE
            // Releases the TypedArray, so it stays after every read.
            recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (showShelfLifeImage) {
            // Hide the image when it does not fit next to the text
            val totalWidth =
                binding.shelfLifeImage.width + DpConverter.dpToPx(4) + binding.shelfLifeText.width + DpConverter.dpToPx(4)
            val hasEnoughSpace = totalWidth <= width

            // The visibility and constraints are touched only when the fit changes; each change
            // leads to another layout pass that reaches this check again.
            if (hasEnoughSpace != (binding.shelfLifeImage.visibility == VISIBLE)) {
                binding.shelfLifeImage.visibility =
                    if (hasEnoughSpace) VISIBLE else GONE
                // Cloning this layout's constraints and applying them back re-applies them after
                // the visibility change.
                val set = androidx.constraintlayout.widget.ConstraintSet()
                set.clone(this)
                set.applyTo(this)
            }
        }
    }
}
