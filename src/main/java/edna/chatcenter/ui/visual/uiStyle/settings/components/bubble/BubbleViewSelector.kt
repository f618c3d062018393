/*
 * Builds a bubble style from the current values of a BubbleComponent, chosen by BubbleStyleEnum
 * and read with index syntax. Nothing is cached, so a change to one of the component's vars shows
 * up in the next lookup.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.bubble

import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle

class BubbleViewSelector(private val component: BubbleComponent) {
    operator fun get(key: BubbleStyleEnum): BubblesChatStyle {
        val main = when (key) {
            BubbleStyleEnum.INCOMING_BUBBLE -> BubblesChatStyle(
                component.incomingBubbleImage,
                component.incomingBubbleColor,
                component.incomingBubbleMargins,
                component.incomingBubblePaddings
            )
            BubbleStyleEnum.OUTGOING_BUBBLE -> BubblesChatStyle(
                component.outgoingBubbleImage,
                component.outgoingBubbleColor,
                component.outgoingBubbleMargins,
                component.outgoingBubblePaddings
            )
            // Error bubbles reuse the outgoing image, margins and paddings and differ from
            // outgoing bubbles only in background color.
            BubbleStyleEnum.ERROR_BUBBLE -> BubblesChatStyle(
                component.outgoingBubbleImage,
                component.errorBackgroundColor,
                component.outgoingBubbleMargins,
                component.outgoingBubblePaddings
            )
        }

        return main
    }
}
