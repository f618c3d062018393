// Stand-in for the chat SDK's markdown settings (edna chat SDK; not in the tree): MessagesConfig holds one, TextComponent builds the default.
package edna.chatcenter.ui.visual.markdown

import java.io.Serializable

class MarkdownConfig : Serializable
