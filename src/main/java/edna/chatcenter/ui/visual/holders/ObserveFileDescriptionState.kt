/*
 * Suspends while it collects a file's attachment state flow and passes each value to
 * FileDescriptionStateCollector, together with this scope for its isActive check.
 */
package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope

import edna.chatcenter.core.models.FileDescription

internal suspend fun CoroutineScope.observeFileDescriptionState(holder: BaseHolder, fileDescription: FileDescription) {
    fileDescription.state.collect(FileDescriptionStateCollector(this, holder, fileDescription))
}
