package ee0

/** One button of LanmenixBottomButtonsBlock: its text (blank keeps the button's own) and its click. */
data class ButtonState(
    val text: String,
    val action: () -> Unit = {},
)
