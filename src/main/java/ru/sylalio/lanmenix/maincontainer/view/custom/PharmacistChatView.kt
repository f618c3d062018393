/*
 * Shows a pharmacist chat card. Its title and message come from layout attributes, or from string
 * resources when attributes are missing, while the caller drives the unread counter and the
 * button. The binding is inflated first, then init resolves the texts, and the private getters
 * read their views from that binding. Callers then set the unread count and the click listener.
 */
package ru.sylalio.lanmenix.maincontainer.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindings.PharmacistChatViewBinding
import sharedresources.PluralsResources
import sharedresources.StringResources
import viewresources.StyleableResources

class PharmacistChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared before init so the binding already exists when init writes texts through
     * the getters below. With attachToRoot set to true, the inflated views become children of this
     * layout.
     */
    private val binding = PharmacistChatViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        var pharmacistChatTVText = context.getString(StringResources.pharmacistChatTitle)
        var pharmacistChatMessageText = context.getString(StringResources.pharmacistChatMessage)

        // With no attributes, the resource defaults above are kept. With attributes, each missing
        // one falls back to the same resource.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.pharmacistChatView)

            pharmacistChatTVText =
                typedArray.getString(StyleableResources.pharmacistChatViewTitle)
                    ?: context.getString(StringResources.pharmacistChatTitle)

            pharmacistChatMessageText =
                typedArray.getString(StyleableResources.pharmacistChatViewMessage)
                    ?: context.getString(StringResources.pharmacistChatMessage)

            typedArray.recycle()
        }

        pharmacistChatTV.text = pharmacistChatTVText
        pharmacistChatMessageTV.text = pharmacistChatMessageText
    }

    private val pharmacistChatMessageCountTV get() = binding.chatPharmacistMessageTv
    private val pharmacistChatMessageTV get() = binding.chatPharmacistImageTv
    private val pharmacistChatOperatorIV get() = binding.chatPharmacistImageIv
    private val pharmacistChatTV get() = binding.chatPharmacistTv
    private val pharmacistGoToChatBtn get() = binding.pharmacistGoToChatBtn

    fun updateMessageCount(count: Int) {
        // For count 0 the counter is hidden but its text is still set. For 3, getQuantityString
        // picks the plural form for 3 and formats it with 3.
        val hasUnreadMessages = count > 0
        pharmacistChatMessageCountTV.isVisible = hasUnreadMessages
        pharmacistChatMessageCountTV.text =
            resources.getQuantityString(PluralsResources.pharmacistChatMessages, count, count)
    }

    fun setGoToChatButtonClickListener(listener: View.OnClickListener){
        pharmacistGoToChatBtn.setOnClickListener(listener)
    }
}
