/*
 * Coroutine-scope action that observeHighlighting runs through withMainContext to turn on a
 * holder's highlighting. The scope argument is unused.
 */
package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope

internal class HighlightOnMainContextAction(private val holder: BaseHolder) : Function1<CoroutineScope, Unit> {
    override fun invoke(coroutineScope: CoroutineScope) {
        holder.changeHighlighting(true)
    }
}
