/*
 * Shows one system message as a chat list row. The constructor inflates the row, finds its text
 * view and styles it once with the chat flow's system-message text style through ViewFabric.
 * onBind then sets the text, turns URLs, emails and phone numbers into links, and adds a tap
 * handler when the text holds a deep link. ViewFabric and UrlUtils are looked up lazily from
 * LocatorContext.
 */
package edna.chatcenter.ui.visual.holders

import android.text.SpannableString
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.models.SystemMessage
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.utils.UrlUtils

import androidx.core.text.util.LinkifyCompat

internal class SystemMessageViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        (LayoutInflater.from(parent.context)).inflate(
            R.layout.ecc_item_system_message,
            parent, // это ViewGroup
            false
        )
    ) {

    private val viewFabric: ViewFabric by lazy {
        (LocatorContext.locator.resolveInstance(ViewFabric::class)).instance as ViewFabric
    }

    private fun applyThemes() {
        val messageStyle = itemView.context.getFlows().chatFlow.systemMessages.systemMessageText

        val arrayOfWorkPieces =
            arrayOf(ViewWorkPiece(tvSystemMessage, messageStyle))

        viewFabric.apply(*arrayOfWorkPieces)
    }

    /**
     * This must stay above the init block, because Kotlin runs initializers in declaration order
     * and applyThemes reads this view.
     */
    private val tvSystemMessage: TextView = itemView.findViewById(R.id.text)

    private val urlUtils: UrlUtils by lazy {
        LocatorContext.locator.resolveInstance(UrlUtils::class).instance as UrlUtils
    }

    init {
        applyThemes()
    }

    /**
     * A null URL is ignored. If no ChatCenterUIListener is registered, the tap is only logged.
     */
    private fun onUrlClick(url: String?) {
        if (url != null) {
            LoggerEdna.info("Произошел переход по uri: $url")
            val callback = LocatorContext.locator.resolveInstanceOrNull(ChatCenterUIListener::class)?.instance
                as? ChatCenterUIListener
            callback?.urlClicked(url)
        }
    }

    /**
     * Holders are reused, so every step here overwrites state left by the message bound before.
     */
    fun onBind(systemMessage: SystemMessage) {
        val spannable = SpannableString(systemMessage.text)
        tvSystemMessage.text = spannable
        Linkify.addLinks(tvSystemMessage, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        // This second pass adds links for text matching the UrlUtils web pattern, with an empty
        // scheme prefix.
        LinkifyCompat.addLinks(tvSystemMessage, urlUtils.getWebUrl(), "")

        // A deep link in the message opens on a tap anywhere on the text
        val deepLink = urlUtils.extractDeepLink(systemMessage.text)
        if (deepLink != null) {
            tvSystemMessage.setOnClickListener {
                onUrlClick(deepLink)
            }
        } else {
            // Clears a listener left by an earlier message, so a reused row opens no stale link.
            tvSystemMessage.setOnClickListener(null)
        }
        tvSystemMessage.gravity = Gravity.CENTER
    }

}
