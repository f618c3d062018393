/*
 * Wraps a one-argument callback as a coroutine-scope action that passes it the stored file name
 * and ignores the scope.
 */
package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope

internal class FileNameCallbackLambda(
        private val callback: (String) -> Unit,
        private val fileName: String
) : Function1<CoroutineScope, Unit> {

    override fun invoke(coroutineScope: CoroutineScope) {
        callback(fileName)
    }
}
