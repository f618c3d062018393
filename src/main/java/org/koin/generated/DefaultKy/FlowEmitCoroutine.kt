/*
 * A suspending function object that, when run in a coroutine, emits one stored event to
 * storage.events.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

/**
 * Отправляет [event] в поток событий хранилища.
 */
class FlowEmitCoroutine(
	private val storage: GeneralRamStorageImpl,
	private val event: RamStorageEvent,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// emit may suspend until the flow accepts the event. The scope argument is not read.
		storage.events.emit(event)
	}
}
