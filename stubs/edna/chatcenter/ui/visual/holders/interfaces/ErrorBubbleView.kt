// Stands in for the edna chat SDK's chat-row contract for a failed file (its holders are not in the tree).
package edna.chatcenter.ui.visual.holders.interfaces

import edna.chatcenter.core.models.FileDescription

interface ErrorBubbleView {
    fun showErrorLayout(fileDescription: FileDescription)
}
