package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

/**
 * Emits the key into the owner's mutablePartnerId. The passed CoroutineScope is not used.
 */
private class EmitFlowCoroutine(private val owner: StandRamStorage, private val key: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.mutablePartnerId.emit(key)
    }

}
