/*
 * Keys that TextButtonViewSelector.get turns into one button style each.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

enum class TextButtonEnum {
    ALLOW_PERMISSION,
    CLOSE_PERMISSION_DIALOG,
    RETRY_CHAT_INIT,
}
