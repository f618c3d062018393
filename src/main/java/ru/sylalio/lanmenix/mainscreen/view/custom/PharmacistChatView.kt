/*
 * Inflates a chat prompt card through view binding and fills its title and message from XML
 * attributes, with default strings as a fallback. The binding property is initialized before the
 * init block, which needs its views to exist. Callers then update the unread badge with
 * setMessageCount and attach a handler to the go-to-chat button.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.PharmacistChatBinding
import design.PluralRes
import design.StringRes
import screen.R

class PharmacistChatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches the inflated layout to this view, so the getters below only read views that already
     * exist.
     */
    private val binding = PharmacistChatBinding.inflate(
        LayoutInflater.from(getContext()), this, true
    )

    private val pharmacistChatOperatorIV: ImageView
        get() = binding.chatPharmacistImageIv
    private val pharmacistChatTV: TextView
        get() = binding.chatPharmacistTv
    private val pharmacistChatMessageTV: TextView
        get() = binding.chatPharmacistImageTv
    private val pharmacistChatMessageCountTV: TextView
        get() = binding.chatPharmacistMessageTv
    private val pharmacistGoToChatBtn: Button
        get() = binding.pharmacistGoToChatBtn

    fun setMessageCount(count: Int) {
        // A zero or negative count hides the badge, but its text is still updated.
        pharmacistChatMessageCountTV.visibility = if (count > 0) VISIBLE else GONE
        pharmacistChatMessageCountTV.text =
            context.resources.getQuantityString(PluralRes.messages, count, count)
    }

    fun setGoToChatButtonClickListener(listener: View.OnClickListener) =
        pharmacistGoToChatBtn.setOnClickListener(listener)

    init {
        var title = context.getString(StringRes.pharmacist_chat_layout_online)
        var message = context.getString(StringRes.pharmacist_chat_need_help)
        // When the view is created in code without attributes, the defaults above stand; a missing
        // attribute also falls back to the same default.
        attrs?.let { set ->
            val arr = context.obtainStyledAttributes(set, R.styleable.PharmacistChatView)
            title = arr.getString(R.styleable.PharmacistChatView_purchase_chat_title)
                ?: context.getString(StringRes.pharmacist_chat_layout_online)
            message = arr.getString(R.styleable.PharmacistChatView_purchase_chat_message)
                ?: context.getString(StringRes.pharmacist_chat_need_help)
            // The TypedArray must be recycled once read so that it can be reused.
            arr.recycle()
        }

        pharmacistChatTV.text = title
        pharmacistChatMessageTV.text = message
    }
}
