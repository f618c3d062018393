/*
 * Wraps a single child in a FrameLayout whose background is a ShadowDrawable drawn around that
 * child. XML attributes set the shadow color, corner radius and padding. Two separate
 * match-child-height attributes exist: one goes to the drawable and the other controls this view's
 * own measuring. On each layout, the drawable receives the first child's bounds and the
 * container's measured size. Extra children are still laid out, but only a warning is logged about
 * them.
 */
package ru.sylalio.lanmenix.designsystem.notification.shadowcontainer

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import dk0.ShadowDrawable
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.DimensionUtils
import timber.log.Timber

class ShadowContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Extra height added below the first child when matchChildHeight is on. It is 16 dp unless the
     * attribute overrides it.
     */
    private var shadowPadding = DimensionUtils.dpToPx(16)
    /**
     * Default shadow color, used when the attribute is absent.
     */
    private var shadowColor = ContextCompat.getColor(context, ColorRes.defaultShadow)
    private val shadowDrawable = ShadowDrawable()
    private var matchChildHeight = false

    init {
        @Suppress("LeakingThis")
        attrs?.let {
            readAttributes(context, attrs)
        }

        // Assigned after the attributes are read, so the drawable already has its color, radius
        // and match setting.
        background = shadowDrawable
    }

    private fun updateShadowBounds() {
        getChildAt(0)?.let { child ->
            shadowDrawable.updateBounds(
                Rect(child.left, child.top, child.right, child.bottom),
                measuredHeight,
                measuredWidth
            )
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.shadowContainer)
        try {
            val shouldMatchChildHeight = typedArray.getBoolean(ResourceIds.shadowContainerShadowMatchChildHeight, false)
            // This local shadows the field, which serves here only as the fallback value.
            val shadowColor = typedArray.getColor(ResourceIds.shadowContainerShadowColor, shadowColor)
            shadowDrawable.setShadowColor(shadowColor)
            shadowDrawable.setMatchChildHeight(shouldMatchChildHeight)
            shadowPadding = typedArray.getDimensionPixelSize(ResourceIds.shadowContainerShadowPadding, DimensionUtils.dpToPx(16))
            shadowDrawable.setCornerRadius(typedArray.getDimensionPixelSize(ResourceIds.shadowContainerCornerRadius, 0))
            matchChildHeight = typedArray.getBoolean(ResourceIds.shadowContainerMatchChildHeight, false)
        } catch (t: Exception) {
            Timber.e(t)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (childCount > 1) {
            Timber.w("ShadowContainer: more than one child added, only first one will get a shadow!")
        }

        // Runs after the children are placed, so the child's left, top, right and bottom are
        // current.
        updateShadowBounds()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (matchChildHeight) {
            // Height follows the first child plus room for the shadow
            val child = getChildAt(0)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // Width takes the spec size as given. For example, a 200 px child with 40 px of
            // padding gives a height of 240 px, whatever the height spec allows.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), child.measuredHeight + shadowPadding)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
