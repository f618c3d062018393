// Stand-in for the chat SDK's rating style (edna chat SDK; not in the tree): SystemMessagesConfig holds one.
package edna.chatcenter.ui.visual.uiStyle.settings.components.rating

import java.io.Serializable

class RatingStyle : Serializable
