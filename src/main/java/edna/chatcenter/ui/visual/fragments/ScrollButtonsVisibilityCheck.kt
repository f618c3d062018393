/*
 * Waits 200 ms, then asks the fragment to recheck whether its scroll buttons should show.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.delay

internal class ScrollButtonsVisibilityCheck(private val fragment: ChatFragment) {
    suspend operator fun invoke() {
        delay(200)
        fragment.checkScrollButtonsVisibility()
    }
}
