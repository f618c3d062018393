package delivery.checkout

/** The payment list's names for [MessageContent] and its kinds. */
typealias MessageText = MessageContent
typealias ClickableMessageText = MessageContent.ClickableMessageText
typealias PlainMessageText = MessageContent.MessageText

/** The bonuses a payment is shown with: the block is visible, the payment is the one chosen, bonuses are applied to it. */
data class BonusesState(
    val isVisible: Boolean = false,
    val isSelected: Boolean = false,
    val isApplied: Boolean = false,
)
