/*
 * A discount badge with white text that hides itself when there is no discount and tells an
 * optional listener whether it is showing.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.DimensionUtils

class LanmenixDiscountLabel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attributeSet, defStyleAttr) {

    /**
     * Called only from setDiscount, so setting it does not report the current visibility.
     */
    private var onShowListener: ((Boolean) -> Unit)? = null

    init {
        setPadding(
            DimensionUtils.dpToPx(6f),
            DimensionUtils.dpToPx(0f),
            DimensionUtils.dpToPx(6f),
            DimensionUtils.dpToPx(0f))

        setTextColor(Color.WHITE)
        setBackgroundResource(
            DrawableIds.discountLabelBackground
        )
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setDiscount(discount: Int) {
        // Zero or a negative value hides the label, but the text is still formatted with that
        // value.
        isVisible = discount > 0

        text = context.getString(StringRes.discountLabelText, discount)
        // The listener receives the visibility just set: true for a discount of 10, false for 0.
        onShowListener?.invoke(isVisible)
    }

    companion object

    fun setOnShowListener(onShow: (Boolean) -> Unit) {
        onShowListener = onShow
    }
}
