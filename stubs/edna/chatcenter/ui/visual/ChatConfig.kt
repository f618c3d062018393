// Stand-in for the SDK's chat configuration (edna chat SDK; its UI module is not in the tree): the core's connection config (transport and network) the app passes to ChatCenterUI.init, the chat screen's options and whether voice messages are on.
package edna.chatcenter.ui.visual

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.ui.visual.core.PendingIntentCreator

class ChatConfig(
    chatTransportConfig: ChatTransportConfig,
    chatNetworkConfig: ChatNetworkConfig = ChatNetworkConfig(),
    /** The chat screen shows a back button. */
    val addBackButton: Boolean = false,
    /** The socket stays open while the app runs, not only while the chat is shown. */
    val keepSession: Boolean = false,
    /** The chat ignores the system's top inset (its own bar takes it). */
    val ignoreTopButton: Boolean = false,
    /** The socket closes when the app goes to the background. */
    val appBackgroundDisconnect: Boolean = false,
    /** Seconds between reconnects while the client waits for an operator. */
    val waitingForOperatorReconnectInterval: Int = 0,
    /** Milliseconds the client waits for an operator before the chat says so. */
    val waitingForOperatorTimeout: Int = 0,
    /** Builds the intent a chat notification opens. */
    val pendingIntentCreator: PendingIntentCreator? = null,
) : ChatConfigCore(chatTransportConfig, chatNetworkConfig) {
    /** Whether an empty input offers voice recording instead of the send button. */
    var voiceRecordingEnabled: Boolean = false

    /** Whether a dialog explains a permission before the system asks for it. */
    var permissionsDescriptionDialogsEnabled: Boolean = false
}
