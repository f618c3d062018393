/*
 * Emits null to the service's events between calls to mutex i and f, and f runs even if emitting
 * throws.
 */
package org.koin.generated.DefaultKy

suspend fun kotlinx.coroutines.CoroutineScope.collectContinuation(service: LinkService) {
    val mutex = service.mutex
    mutex.i(null)
    try {
        service.events.emit(null)
    } finally {
        mutex.f(null)
    }
}
