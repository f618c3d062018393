/*
 * Keeps a holder's highlighting in step with the adapter's shared highlighted message id and
 * switches to the main context for each change.
 */
package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.ui.visual.adapters.ChatAdapter

// Polls the adapter's highlighted id and toggles the holder's highlighting to match it.
internal suspend fun CoroutineScope.observeHighlighting(messageId: String, holder: BaseHolder) {
    while (this.isActive) {
        // When the flag already matches the id, neither branch runs and no main-context call is
        // made.
        if (messageId == ChatAdapter.highlightedId && !holder.isCurrentMessageHighlighted) {
            withMainContext(HighlightOnMainContextAction(holder))
        } else if (messageId != ChatAdapter.highlightedId && holder.isCurrentMessageHighlighted) {
            withMainContext(RemoveHighlightOnMainContextAction(holder))
        }
        // Checks again every 100 ms until the scope is cancelled, so a change of highlighted id
        // appears after roughly that delay.
        delay(100)
    }
}
