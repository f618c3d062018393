/*
 * A suspending extension that passes the given key to mutablePartnerId's emit.
 */
package org.koin.generated.DefaultKy

suspend fun StandRamStorage.emitKey(key: String) = mutablePartnerId.emit(key)
