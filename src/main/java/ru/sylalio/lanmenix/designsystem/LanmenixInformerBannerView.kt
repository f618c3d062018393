package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.ItemInfoBinding
import app.resources2.ResourceIds
import app.ui.DimensionUtils

/**
 * ConstraintLayout for displaying a banner with a title, subtitle, action title and image.
 *
 * If a title/subtitle/action title is not specified, it will be ignored and hidden from view.
 * The image is hidden while it is not set.
 */
class LanmenixInformerBannerView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    companion object

    private val binding = ItemInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        val attributes = context.obtainStyledAttributes(
            attrs,
            ResourceIds.informerBanner
        )
        try {
            val title = attributes.getString(ResourceIds.informerBannerTitle)
            // XML attributes always pass isSubtitle false, so a missing subtitle here never moves
            // the action title.
            bindText(title, binding.titleText, false)

            val subTitle = attributes.getString(ResourceIds.informerBannerSubtitle)
            bindText(subTitle, binding.subtitleText, false)

            val actionTitle = attributes.getString(ResourceIds.informerBannerActionTitle)
            bindText(actionTitle, binding.valueText, false)

            // Both image sides default to 84 dp when the attribute is absent; getDimension returns
            // pixels.
            val imageWidth = attributes.getDimension(
                ResourceIds.informerBannerImageWidth,
                DimensionUtils.dpToPxFloat(84f)
            )

            val imageHeight = attributes.getDimension(
                ResourceIds.informerBannerImageHeight,
                DimensionUtils.dpToPxFloat(84f)
            )

            val titleTopMargin = attributes.getDimension(
                ResourceIds.informerBannerTitleTopMargin,
                DimensionUtils.dpToPxFloat(19f)
            )

            setTitleTopMargin(titleTopMargin)

            with(binding.icon) {
                layoutParams.width = imageWidth.toInt()
                layoutParams.height = imageHeight.toInt()
            }

            // The image is sized before it is shown; without an image attribute it stays GONE.
            setImage(attributes.getDrawable(ResourceIds.informerBannerImage))
            binding.icon.requestLayout()
        } finally {
            // The TypedArray is recycled even if a lookup throws.
            attributes.recycle()
        }
    }

    // isSubtitle only matters for the subtitle: an empty subtitle gives the action title a 24 dp
    // top margin.
    private fun bindText(text: String?, textView: TextView, isSubtitle: Boolean) {
        textView.run {
            // A blank string hides the view but its text is still set, so a whitespace-only value
            // stays hidden.
            visibility = when (true) {
                text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }

            this.text = text ?: ""

            // Without a subtitle the action title gets its own top margin.
            if (isSubtitle && text.isNullOrEmpty()) {
                with(binding.valueText) {
                    with(DimensionUtils) {
                        setViewMargins(
                            top = DimensionUtils.dpToPx(24),
                        )
                    }
                }
            }
        }
    }

    private fun setImage(image: Drawable?) {
        when (image) {
            null -> {
                binding.icon.visibility = GONE
            }

            else -> {
                binding.icon.visibility = VISIBLE
                binding.icon.setImageDrawable(image)
            }
        }
    }

    private fun setTitleTopMargin(margin: Float) {
        with(DimensionUtils) { binding.titleText.setViewMargins(top = margin.toInt()) }
    }

    // Unlike the XML path, an empty subtitle here also moves the action title down.
    fun bind(
        title: String,
        subTitle: String,
        actionTitle: String,
        image: Drawable?,
        actionClick: () -> Unit
    ) {
        bindText(title, binding.titleText, false)
        bindText(subTitle, binding.subtitleText, true)
        bindText(actionTitle, binding.valueText, false)
        setImage(image)

        binding.valueText.setOnClickListener {
            actionClick()
        }
    }
}
