package edna.chatcenter.ui.visual.uiStyle.settings.components.bubble

/**
 * BubbleViewSelector handles every constant in an exhaustive when, so adding a constant here
 * forces a new branch there.
 */
enum class BubbleStyleEnum {
    /**
     * Styles when the message was sent successfully and it is the input message
     */
    INCOMING_BUBBLE,

    /**
     * Styles when the message was sent successfully and it is the output message
     */
    OUTGOING_BUBBLE,

    /**
     * Styles when the message was not sent successfully
     */
    ERROR_BUBBLE
}
