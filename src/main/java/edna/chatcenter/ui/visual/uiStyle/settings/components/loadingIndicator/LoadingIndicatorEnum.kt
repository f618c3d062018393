/*
 * Lists the places where a loading indicator appears, and each one resolves to its own style.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator

import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponentEnum

enum class LoadingIndicatorEnum : ChatComponentEnum {
    PAGE,
    SEARCH,
    INCOMING_MESSAGE,
    OUTGOING_MESSAGE
}
