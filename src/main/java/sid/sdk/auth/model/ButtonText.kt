package sid.sdk.auth.model

import sid.sdk.auth.R

/**
 * Label of the SID button: [textType] is the sidButtonText attribute value, [resID] the string shown.
 */
enum class ButtonText(val textType: Int, val resID: Int) {
    LOGIN(0, R.string.sid_button_login_text),
    LOGIN_SHORT(1, R.string.sid_button_login_short_text),
    CONTINUE(2, R.string.sid_button_continue_text),
    FILL(3, R.string.sid_button_fill_text),
}
