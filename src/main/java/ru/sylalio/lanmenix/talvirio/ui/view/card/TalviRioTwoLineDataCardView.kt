/*
 * Shows a card with a primary and a secondary label/description pair, a primary and a secondary
 * icon and an action icon, using TalviRioTwoLineDataCardViewBinding inflated into this
 * ConstraintLayout. Unless useCustomData is true, init reads all seven values from the
 * twoLineStyleable attributes and routes them through setData. It then tints the icons and sets
 * the card background and 16 dp padding. The XML constructor always takes this path. With
 * useCustomData true the caller fills the card through setData or the single setters, and no tint,
 * background or padding is applied. Text views hide for null or blank text, and icon views for a
 * null drawable.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import attrs.OffersSubscriptionDataCardAttrs
import app.binding.TalviRioTwoLineDataCardViewBinding
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.ui.DimensionUtils
import app.ui.getColor
import app.ui.setTintColor

/**
 * Data card component which uses following attrs: [OffersSubscriptionDataCardAttrs.twoLineStyleable].
 */
internal class TalviRioTwoLineDataCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    useCustomData: Boolean = false
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Used when the view is inflated from XML.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, false)

    /**
     * Content for one card; each null field hides its view when applied via setData.
     */
    data class TalviRioTwoLineDataCardViewData(
        val primaryLabel: CharSequence?,
        val primaryDescription: CharSequence?,
        val secondaryLabel: CharSequence?,
        val secondaryDescription: CharSequence?,
        val primaryIcon: Drawable?,
        val secondaryIcon: Drawable?,
        val actionIcon: Drawable?
    )

    /**
     * Declared before init so the binding exists when init calls setData; inflating with this as
     * parent attaches the layout's views to the card.
     */
    private val binding = TalviRioTwoLineDataCardViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        if (!useCustomData) {
            // Default style attribute and resource are both 0 here, so values come only from the
            // attribute set and the theme.
            val typedArray =
                context.obtainStyledAttributes(attrs, OffersSubscriptionDataCardAttrs.twoLineStyleable, 0, 0)
            setData(
                TalviRioTwoLineDataCardViewData(
                    primaryLabel = typedArray.getText(OffersSubscriptionDataCardAttrs.primaryLabel),
                    primaryDescription = typedArray.getText(OffersSubscriptionDataCardAttrs.primaryDescription),
                    secondaryLabel = typedArray.getText(OffersSubscriptionDataCardAttrs.secondaryLabel),
                    secondaryDescription = typedArray.getText(OffersSubscriptionDataCardAttrs.secondaryDescription),
                    primaryIcon = typedArray.getDrawable(OffersSubscriptionDataCardAttrs.primaryIcon),
                    secondaryIcon = typedArray.getDrawable(OffersSubscriptionDataCardAttrs.secondaryIcon),
                    actionIcon = typedArray.getDrawable(OffersSubscriptionDataCardAttrs.actionIcon),
                )
            )

            // One tint, defaulting to ColorRes.primaryIconColor, is shared by the primary and
            // secondary icons; the action icon gets its own.
            val primaryIconTintColor = typedArray.getColor(
                OffersSubscriptionDataCardAttrs.primaryIconTint,
                getColor(context, ColorRes.primaryIconColor)
            )
            binding.primaryIcon.setTintColor(primaryIconTintColor)
            binding.secondaryIcon.setTintColor(primaryIconTintColor)

            // Falls back to ColorRes.actionIconColor when actionIconTint is missing.
            val actionIconTintColor = typedArray.getColor(
                OffersSubscriptionDataCardAttrs.actionIconTint,
                getColor(context, ColorRes.actionIconColor)
            )
            binding.actionIcon.setTintColor(actionIconTintColor)

            setBackgroundResource(DrawableIds.cardBackground)
            val padding = DimensionUtils.dpToPx(16f)
            setPadding(padding, padding, padding, padding)

            // Recycled after the last read, since the TypedArray must not be touched once
            // returned.
            typedArray.recycle()
        }
    }

    /**
     * Applies every field, so a null field hides a view that was shown before instead of leaving
     * its old content visible.
     */
    fun setData(viewData: TalviRioTwoLineDataCardViewData) {
        setPrimaryLabel(viewData.primaryLabel)
        setSecondaryLabel(viewData.secondaryLabel)
        setPrimaryDescription(viewData.primaryDescription)
        setSecondaryDescription(viewData.secondaryDescription)
        setPrimaryIcon(viewData.primaryIcon)
        setSecondaryIcon(viewData.secondaryIcon)
        setActionIcon(viewData.actionIcon)
    }

    fun setPrimaryLabel(label: CharSequence?) {
        with(binding.primaryLabel) {
            text = label
            // Blank text, for example " ", hides the view too, though the text is still assigned.
            isVisible = !label.isNullOrBlank()
        }
    }

    fun setSecondaryLabel(label: CharSequence?) {
        with(binding.secondaryLabel) {
            text = label
            isVisible = !label.isNullOrBlank()
        }
    }

    fun setPrimaryDescription(description: CharSequence?) {
        with(binding.primaryDescription) {
            text = description
            // Same rule as the labels: null or blank hides the description view.
            isVisible = !description.isNullOrBlank()
        }
    }

    fun setSecondaryDescription(description: CharSequence?) {
        with(binding.secondaryDescription) {
            text = description
            isVisible = !description.isNullOrBlank()
        }
    }

    fun setPrimaryIcon(icon: Drawable?) {
        binding.primaryIcon.apply {
            // For a null icon the old drawable stays set and the view is only hidden.
            icon?.let(::setImageDrawable)
            isVisible = icon != null
        }
    }

    fun setSecondaryIcon(icon: Drawable?) {
        binding.secondaryIcon.apply {
            icon?.let(::setImageDrawable)
            isVisible = icon != null
        }
    }

    fun setActionIcon(icon: Drawable?) {
        binding.actionIcon.apply {
            icon?.let(::setImageDrawable)
            // The action icon can be hidden this way while its click listener stays attached.
            isVisible = icon != null
        }
    }

    fun setActionIconClick(onClick: () -> Unit) {
        // Each call replaces the previous listener on the action icon.
        binding.actionIcon.setOnClickListener { onClick() }
    }
}
