/*
 * Counterpart of the highlight action that clears the holder's highlighting when run through
 * withMainContext. The scope argument is ignored.
 */
package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope

internal class RemoveHighlightOnMainContextAction(private val holder: BaseHolder) : Function1<CoroutineScope, Unit> {
    override fun invoke(coroutineScope: CoroutineScope) {
        holder.changeHighlighting(false)
    }
}
