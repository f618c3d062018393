package edna.chatcenter.ui.visual.uiStyle.settings.components.bubble

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages

/**
 * Every field starts from the theme or from fixed dimension resources, and each is a var so one
 * component can be adjusted without touching the shared theme.
 */
class BubbleComponent(
    internal val context: Context,
    colors: ChatColors,
    images: ChatImages
) {

    /**
     * The background color of the incoming bubbles.
     */
    var incomingBubbleColor = colors.incomingBubble

    /**
     * The background color of the outgoing bubbles.
     */
    var outgoingBubbleColor = colors.outgoingBubble

    /**
     * The color of the message bubble when the message was not sent.
     */
    var errorBackgroundColor = colors.errorBackground

    /**
     * The background image of the incoming bubbles.
     */
    var incomingBubbleImage = images.incomingBubbleImage

    /**
     * The background image of the outgoing bubbles.
     */
    var outgoingBubbleImage = images.outgoingBubbleImage

    /**
     * The margins of the incoming bubbles, as dimension resource ids.
     */
    var incomingBubbleMargins = SideSize(
        R.dimen.ecc_margin_quarter,
        R.dimen.ecc_margin_quarter,
        R.dimen.ecc_consultant_margin_right,
        R.dimen.ecc_margin_quarter
    )

    /**
     * The margins of the outgoing bubbles, as dimension resource ids.
     */
    var outgoingBubbleMargins = SideSize(
        R.dimen.ecc_user_margin_left,
        R.dimen.ecc_margin_quarter,
        R.dimen.ecc_user_margin_right,
        R.dimen.ecc_margin_quarter
    )

    /**
     * The paddings of the incoming bubbles, as dimension resource ids.
     */
    var incomingBubblePaddings = SideSize(
        R.dimen.ecc_consultant_margin_left,
        R.dimen.ecc_bubbleIncomingPaddingTop,
        R.dimen.ecc_bubbleIncomingPaddingRight,
        R.dimen.ecc_bubbleIncomingPaddingBottom
    )

    /**
     * The paddings of the outgoing bubbles, as dimension resource ids.
     */
    var outgoingBubblePaddings = SideSize(
        R.dimen.ecc_bubbleOutgoingPaddingLeft,
        R.dimen.ecc_bubbleOutgoingPaddingTop,
        R.dimen.ecc_bubbleOutgoingPaddingRight,
        R.dimen.ecc_bubbleOutgoingPaddingBottom
    )
}
