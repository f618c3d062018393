/*
 * Names the four text input fields that can be styled separately.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.input

enum class InputStyleEnum {
    MESSAGES_SEARCH_INPUT,
    GALLERY_SEARCH_INPUT,
    MESSAGE_INPUT,
    FAST_MESSAGE_INPUT
}
