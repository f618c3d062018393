/*
 * A card laid out as a ConstraintLayout with two title and text pairs, an icon for each pair and
 * an edit icon, all inflated through DataCardViewBinding. The init block reads the styled XML
 * attributes once: optional drawables for the two icons, one tint shared by both, a separate tint
 * for the edit icon, and the four strings, which go through setState. The text properties and
 * setState write to the same TextViews, so whichever runs last decides what is shown.
 */
package ru.sylalio.lanmenix.designsystem.subscription

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import designbinding.DataCardViewBinding
import app.resources2.ColorRes as ColorResources
import ru.sylalio.lanmenix.R.styleable as DataCardAttributes
import app.resources2.DrawableIds as DrawableResources
import app.ui.DimensionUtils as Converter
import uiextensions.getColorCompat as contextColor
import app.ui.setTintColor as tint

class DataCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Declared before init because Kotlin runs property initializers and init blocks in source
     * order, and init uses this binding.
     */
    private val binding = DataCardViewBinding.inflate(LayoutInflater.from(context), this)

    val primaryImageView: ImageView
        get() = binding.iconPrimaryIv

    var primaryText: CharSequence?
        set(value) { binding.primaryTextTv.text = value }
        get() = binding.primaryTextTv.text

    var primaryTitle: CharSequence?
        set(value) { binding.primaryTitleTv.text = value }
        get() = binding.primaryTitleTv.text

    val secondaryImageView: ImageView
        get() = binding.iconSecondaryIv

    var secondaryText: CharSequence?
        set(value) { binding.secondaryTextTv.text = value }
        get() = binding.secondaryTextTv.text

    var secondaryTitle: CharSequence?
        set(value) { binding.secondaryTitleTv.text = value }
        get() = binding.secondaryTitleTv.text

    /**
     * Replaces all four texts in one call and leaves the icons as they are.
     */
    fun setState(state: SubscriptionCardState) {
        binding.primaryTitleTv.text = state.primaryTitle
        binding.primaryTextTv.text = state.primaryText
        binding.secondaryTitleTv.text = state.secondaryTitle
        binding.secondaryTextTv.text = state.secondaryText
    }

    /**
     * All four fields are non-null, so init passes "" for any string attribute that is unset,
     * which clears that text.
     */
    data class SubscriptionCardState(
        val primaryTitle: String,
        val primaryText: String,
        val secondaryTitle: String,
        val secondaryText: String
    )

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, DataCardAttributes.DataCardView)

        /**
         * getDrawable returns null when the attribute is absent, so the image from the inflated
         * layout is kept.
         */
        typedArray.getDrawable(DataCardAttributes.DataCardView_primaryIcon)?.let { primaryImage ->
            binding.iconPrimaryIv.setImageDrawable(primaryImage)
        }

        typedArray.getDrawable(DataCardAttributes.DataCardView_secondaryIcon)?.let { secondaryImage ->
            binding.iconSecondaryIv.setImageDrawable(secondaryImage)
        }

        /**
         * Falls back to the iconColor resource when iconTint is not set in XML.
         */
        val iconsTintColor = typedArray.getColor(
            DataCardAttributes.DataCardView_iconTint,
            context.contextColor(ColorResources.iconColor)
        )
        binding.iconPrimaryIv.tint(iconsTintColor)
        binding.iconSecondaryIv.tint(iconsTintColor)

        /**
         * The edit icon has its own attribute and its own default color, independent of iconTint.
         */
        val textColor = typedArray.getColor(
            DataCardAttributes.DataCardView_editIconTint,
            context.contextColor(ColorResources.editIconColor)
        )
        binding.iconEditIv.tint(textColor)

        val primaryTitle = typedArray.getString(DataCardAttributes.DataCardView_primaryTitle).orEmpty()
        val primaryText = typedArray.getString(DataCardAttributes.DataCardView_primaryText).orEmpty()
        val secondaryTitle = typedArray.getString(DataCardAttributes.DataCardView_secondaryTitle).orEmpty()
        val secondaryText = typedArray.getString(DataCardAttributes.DataCardView_secondaryText).orEmpty()

        setState(SubscriptionCardState(primaryTitle, primaryText, secondaryTitle, secondaryText))

        /**
         * Recycled only after every attribute read; reading from it afterwards is not allowed.
         */
        typedArray.recycle()

        /**
         * The padding is set after the background, so a background that carries its own padding
         * cannot replace these values.
         */
        setBackgroundResource(DrawableResources.cardBackground)
        val padding = Converter.dpToPx(16f)
        setPadding(padding, padding, padding, padding)
    }
}
