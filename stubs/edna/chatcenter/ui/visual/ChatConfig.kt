// Stand-in for the SDK's chat configuration (edna chat SDK; its UI module is not in the tree): the core's connection config (transport and network) the app passes to ChatCenterUI.init, and whether voice messages are on.
package edna.chatcenter.ui.visual

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig

class ChatConfig(
    chatTransportConfig: ChatTransportConfig,
    chatNetworkConfig: ChatNetworkConfig = ChatNetworkConfig(),
) : ChatConfigCore(chatTransportConfig, chatNetworkConfig) {
    /** Whether an empty input offers voice recording instead of the send button. */
    var voiceRecordingEnabled: Boolean = false
}
