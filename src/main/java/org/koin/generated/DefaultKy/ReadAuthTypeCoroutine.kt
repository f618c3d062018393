/*
 * Reads the current partner id and, when it is not empty, launches EmitCoroutine with it on the IO
 * scope without waiting.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.launch

fun ReadAuthTypeCoroutine(repo: AuthTypeHolder) {
    val stand = repo.generalRamStorage as GeneralRamStorageImpl
    val value = stand.partnerIdFlow.value
    if (value != ""){
        val scope = (stand.coroutineScopes as CoroutineScopesImpl).ioScope
        scope.launch {
            EmitCoroutine(stand, value)
        }
    }
}
