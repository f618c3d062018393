/*
 * Reusable banner with a title, description, detail line and two optional icons. Content comes
 * either from XML attributes read once in init or, when useCustomData is true, from later calls to
 * setData or the individual setters. Each setter fills its child view and hides it when there is
 * nothing to show. setData is the single call that refreshes every part, card padding included.
 * Subclasses can use the binding and the protected setters to build on this layout.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.TalviRioHeaderBinding
import pairs.PairFactory
import app.resources2.DrawableIds
import attrs.OffersSubscriptionDataCardAttrs
import app.ui.DimensionUtils

open class TalviRioBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    useCustomData: Boolean = false,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    protected val binding =
        TalviRioHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        // When useCustomData is true, the XML attributes are ignored and the children keep their
        // inflated state until setData is called.
        if (!useCustomData) {
            val attributes =
                context.obtainStyledAttributes(attrs, OffersSubscriptionDataCardAttrs.ATTRS)
            try {
                setData(
                    ViewData(
                        title = attributes.getText(OffersSubscriptionDataCardAttrs.TITLE),
                        description = attributes.getText(OffersSubscriptionDataCardAttrs.DESCRIPTION),
                        moreDetailed = attributes.getText(OffersSubscriptionDataCardAttrs.MORE_DETAILED),
                        leftIcon = attributes.getDrawable(OffersSubscriptionDataCardAttrs.LEFT_ICON),
                        rightIcon = attributes.getDrawable(OffersSubscriptionDataCardAttrs.RIGHT_ICON),
                        isCard = attributes.getBoolean(OffersSubscriptionDataCardAttrs.IS_CARD, false),
                    ),
                )
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute or
                // setData throws.
                attributes.recycle()
            }
        }
    }

    /**
     * Resource-id overload: a null id hides the view but leaves its previous text in place, and a
     * non-null id must name a string resource.
     */
    fun setDescription(description: Int?) {
        with(binding.titleView) {
            if (description != null) {
                setText(description)
            }
            isVisible = description != null
        }
    }

    fun setMoreDetailed(description: Int?) {
        with(binding.valueView) {
            if (description != null) {
                setText(description)
            }
            isVisible = description != null
        }
    }

    fun setTitle(title: Int?) {
        with(binding.titleTalviRioBannerTextView) {
            if (title != null) {
                setText(title)
            }
            isVisible = title != null
        }
    }

    /**
     * CharSequence overload: the text is always set, even when null or blank, and the view shows
     * only non-blank text; for example, two spaces are set but hidden.
     */
    fun setDescription(description: CharSequence?) {
        with(binding.titleView) {
            setText(description)
            isVisible = !description.isNullOrBlank()
        }
    }

    protected fun setMoreDetailed(moreDetailed: CharSequence?) {
        with(binding.valueView) {
            setText(moreDetailed)
            isVisible = !moreDetailed.isNullOrBlank()
        }
    }

    fun setTitle(title: CharSequence?) {
        with(binding.titleTalviRioBannerTextView) {
            setText(title)
            isVisible = !title.isNullOrBlank()
        }
    }

    /**
     * Every field is applied, so a field left out of ViewData takes its default and hides the
     * matching child, and a false isCard applies the non-card padding.
     */
    fun setData(viewData: ViewData) {
        setTitle(viewData.title)
        setDescription(viewData.description)
        setMoreDetailed(viewData.moreDetailed)
        setLeftIcon(viewData.leftIcon)
        setRightIcon(viewData.rightIcon)
        setIsCard(viewData.isCard)
    }

    protected fun setIsCard(isCard: Boolean) {
        // Card mode uses the card background with 16 dp horizontal and 20 dp vertical padding;
        // otherwise padding is 0 horizontal and 8 dp vertical.
        val (paddingHorizontal, paddingVertical) = if (isCard) {
            setBackgroundResource(DrawableIds.card_background)
            PairFactory.create(DimensionUtils.dpToPx(16f), DimensionUtils.dpToPx(20f))
        } else {
            PairFactory.create(0, DimensionUtils.dpToPx(8f))
        }
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    }

    protected fun setLeftIcon(icon: Drawable?) {
        // A null icon hides the view but keeps whatever drawable it already held.
        with(binding.leadingIconView) {
            if (icon != null) {
                setImageDrawable(icon)
            }
            isVisible = icon != null
        }
    }

    protected fun setRightIcon(icon: Drawable?) {
        with(binding.trailingIconView) {
            if (icon != null) {
                setImageDrawable(icon)
            }
            isVisible = icon != null
        }
    }

    sealed class ViewVisibility

    // No ViewVisibility variant exists, so this always throws.
    fun setVisibility(viewVisibility: ViewVisibility) {
        throw NullPointerException()
    }

    /**
     * A plain class, not a data class, so two instances are equal only when they are the same
     * object.
     */
    class ViewData(
        val title: CharSequence? = null,
        val description: CharSequence? = null,
        val moreDetailed: CharSequence? = null,
        val leftIcon: Drawable? = null,
        val rightIcon: Drawable? = null,
        val isCard: Boolean = false,
    )

    private companion object
}
