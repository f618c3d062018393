/*
 * One row of order information with a left type icon, a value text and a right edit icon. setInfo
 * accepts only OrderInfoItems. It picks the text colour from valueChanged and the underline from
 * the payment link flag. It picks the icon from the item's subtype, and shows the edit icon only
 * when both the caller and the item allow editing.
 */
package ru.sylalio.lanmenix.designsystem.orderinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding3.ImageTextBinding
import app.resources2.ColorRes
import app.resources2.DrawableIds
import scopes.OrderInfoModel

class LanmenixOrderInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    /** A changed value is shown in the accent colour; editable = false hides the edit icon. */
    fun setInfo(info: OrderInfoModel, editable: Boolean = true) {
        // Any other model returns early and leaves the row as it was.
        val item = info as? OrderInfoItems ?: return
        with(binding) {
            textView.text = item.value
            textView.setTextColor(
                ContextCompat.getColor(context, if (item.valueChanged) ColorRes.colorAccent else ColorRes.textPrimary)
            )
            // Only a Payment item with showPayTypeLink set is underlined. For example, Delivery
            // always has the flag cleared.
            val isLink = (item as? OrderInfoItems.Payment)?.showPayTypeLink == true
            // Both branches keep the other paint flags. Clearing the underline matters when the
            // same row is rebound from a link to a non-link item.
            textView.paintFlags = if (isLink) textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            else textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            // Used as an expression with no else, so every OrderInfoItems subtype needs a branch
            // here.
            imageLeft.setImageResource(
                when (item) {
                    is OrderInfoItems.Delivery -> DrawableIds.icDelivery
                    is OrderInfoItems.Address -> DrawableIds.icPickup
                    is OrderInfoItems.Recipient -> DrawableIds.ic_user
                    is OrderInfoItems.Payment -> DrawableIds.icPayment
                }
            )
            imageRight.setImageResource(DrawableIds.ic_edit)
            // Example: editable = true with item.editable = false hides the edit icon.
            imageRight.isVisible = editable && item.editable
        }
    }

}
