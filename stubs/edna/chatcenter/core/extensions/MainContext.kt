// Stands in for the edna chat SDK's main-thread helper (not in the tree): runs an action on the main dispatcher.
package edna.chatcenter.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun withMainContext(action: (CoroutineScope) -> Unit) = withContext(Dispatchers.Main) { action(this) }
