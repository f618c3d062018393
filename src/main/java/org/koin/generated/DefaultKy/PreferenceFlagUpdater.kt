/*
 * Suspend action that calls setFlag(key, true) and then clearFlag(key, false) on store.linkService
 * cast to LinkService; the scope is unused.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class PreferenceFlagUpdater(val store: LinkStorageHolder, val key: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (store.linkService as LinkService).setFlag(key, true)
        (store.linkService as LinkService).clearFlag(key, false)
    }
}
