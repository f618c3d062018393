/*
 * Emits one link event into the owner's linkEvents while holding the owner's linkMutex, so
 * emissions guarded by that mutex run one at a time.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import sid.sdk.global.models.LinkInformation

class LinkEmitCoroutine(
    private val owner: ElkCustomElementRegistry,
    private val linkInfo: LinkInformation
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.linkMutex.withLock {
            owner.linkEvents.emit(linkInfo)
        }
    }
}
