/*
 * Shows a card with a label, a description and up to two icons, inside a ConstraintLayout that
 * inflates TextPairImagesBinding into itself. When useCustomData is false, which the two-argument
 * XML constructor always passes, init reads the label, description, icons and one shared tint from
 * the oneLineStyleable attributes and applies the content through setData. It then sets the card
 * background and 16 dp padding. With useCustomData true none of this runs, so the caller fills the
 * card through setData or the single setters. Each text view is hidden for null or blank text, and
 * each icon view for a null drawable.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import attrs.OffersSubscriptionDataCardAttrs
import app.binding.TextPairImagesBinding
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.ui.DimensionUtils
import app.ui.getColor
import app.ui.setTintColor

/**
 * Data card component which uses following attrs: [OffersSubscriptionDataCardAttrs.oneLineStyleable].
 */
internal class TalviRioOneLineDataCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    useCustomData: Boolean = false
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Used when the view is inflated from XML.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, false)

    /**
     * Content for one card; any null field hides the matching view when passed to setData.
     */
    data class TalviRioOneLineDataCardViewData(
        val label: CharSequence?,
        val description: CharSequence?,
        val leftIcon: Drawable?,
        val rightIcon: Drawable?
    )

    /**
     * Inflated with this view as parent, so the layout's views attach here; it is declared before
     * init, so the binding already exists when init calls setData.
     */
    private val binding = TextPairImagesBinding.inflate(LayoutInflater.from(context), this)

    init {
        if (!useCustomData) {
            val typedArray =
                context.obtainStyledAttributes(attrs, OffersSubscriptionDataCardAttrs.oneLineStyleable, 0, 0)
            setData(
                TalviRioOneLineDataCardViewData(
                    label = typedArray.getText(OffersSubscriptionDataCardAttrs.label),
                    description = typedArray.getText(OffersSubscriptionDataCardAttrs.description),
                    leftIcon = typedArray.getDrawable(OffersSubscriptionDataCardAttrs.leftIcon),
                    rightIcon = typedArray.getDrawable(OffersSubscriptionDataCardAttrs.rightIcon),
                )
            )

            // Falls back to ColorRes.primaryIconColor when iconTint is not set, and the one color
            // tints both icons.
            val tintColor = typedArray.getColor(
                OffersSubscriptionDataCardAttrs.iconTint,
                getColor(context, ColorRes.primaryIconColor)
            )
            binding.firstIcon.setTintColor(tintColor)
            binding.secondIcon.setTintColor(tintColor)

            setBackgroundResource(DrawableIds.cardBackground)
            val padding = DimensionUtils.dpToPx(16f)
            setPadding(padding, padding, padding, padding)

            // Recycled only after every read, because a TypedArray must not be used once it is
            // returned.
            typedArray.recycle()
        }
    }

    fun setData(viewData: TalviRioOneLineDataCardViewData) {
        setLabel(viewData.label)
        setDescription(viewData.description)
        setLeftIcon(viewData.leftIcon)
        setRightIcon(viewData.rightIcon)
    }

    fun setLabel(label: CharSequence?) {
        with(binding.subtitleText) {
            text = label
            // Blank text such as " " also hides the view, even though the text is still assigned.
            isVisible = !label.isNullOrBlank()
        }
    }

    fun setDescription(description: CharSequence?) {
        with(binding.titleText) {
            text = description
            isVisible = !description.isNullOrBlank()
        }
    }

    fun setDescriptionColor(@ColorInt color: Int) {
        binding.titleText.setTextColor(color)
    }

    fun setLeftIcon(icon: Drawable?) {
        binding.firstIcon.apply {
            // A null icon keeps the previous drawable and only hides the view.
            icon?.let(::setImageDrawable)
            isVisible = icon != null
        }
    }

    fun setRightIcon(icon: Drawable?) {
        binding.secondIcon.apply {
            icon?.let(::setImageDrawable)
            isVisible = icon != null
        }
    }

    fun setRightIconClick(onClick: () -> Unit) {
        // Replaces any listener set before, so only the latest callback runs.
        binding.secondIcon.setOnClickListener { onClick.invoke() }
    }
}
