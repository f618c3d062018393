package edna.chatcenter.ui.visual.uiStyle.settings

import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponents
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ChatFlows
import java.io.Serializable

/** A chat theme: the flows (every screen's style) built from one set of components. */
class ChatTheme(val flows: ChatFlows) : Serializable {
    constructor(components: ChatComponents) : this(ChatFlows(components))
}
