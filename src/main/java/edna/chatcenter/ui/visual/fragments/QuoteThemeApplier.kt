/*
 * Applies the chat theme's quote styles to the header, text and duration labels, then styles the
 * unread-messages-up counter, all through the controller's view fabric.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.flows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

internal class QuoteThemeApplier(
    private val fragment: ChatFragment
) : Function1<EccFragmentChatBinding, Unit> {
    override fun invoke(binding: EccFragmentChatBinding) {
        // Destructuring takes quoteView's first three components in order, so the labels get their
        // styles by position.
        val (quoteHeaderStyle, quoteTextStyle, quoteDurationStyle) =
            ContextHolder.context.flows.chatFlow.quoteView
        fragment.chatController.viewFabric.apply(
            ViewWorkPiece(
                binding.quoteHeader,
                quoteHeaderStyle
            ),
            ViewWorkPiece(
                binding.quoteText,
                quoteTextStyle
            ),
            ViewWorkPiece(
                binding.quoteDuration,
                quoteDurationStyle
            )
        )
        // The unread counter is not part of the quote panel, yet it is styled in its own apply
        // call here.
        fragment.chatController.viewFabric.apply(
            ViewWorkPiece(
                binding.unreadMsgUpButtonCount,
                ContextHolder.context.flows.chatFlow.unreadMessagesCountUp
            )
        )
    }
}
