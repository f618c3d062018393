package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.visual.utils.waitForNotEmpty
import kotlinx.coroutines.CoroutineScope

internal class AddItemsToChatCoroutine(private val fragment: ChatFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The layout manager may be null; waitForNotEmpty receives it as is.
        val layoutManager = fragment.mLayoutManager
        // Waits up to one second for the layout manager to have items, then checks item visibility
        waitForNotEmpty(
            layoutManager,
            1000L,
            AddItemsToChatVisibilityCheck(fragment)
        )
    }
}
