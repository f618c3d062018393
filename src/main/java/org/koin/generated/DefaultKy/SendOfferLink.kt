/*
 * After waiting sendingDelayMs, starts registering the offer's string form on the IO scope without
 * awaiting it, then posts feedback using commId and the visibility name.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun sendOfferLink(
    sendingDelayMs: Long,
    storage: FileStorage,
    offer: ELKOfferMedium
) {
    val result = runCatching<Unit> {
        delay(sendingDelayMs)
        val linkService = storage.uiRamStorage as ElkCustomElementRegistry
        val link = offer.toString()
        linkService.coroutineScopes.ioScope.launch { linkService.registerLink(link) }
        val elkRepository = storage.elkRepository
        // A null commId skips the feedback, but the registration already launched still runs.
        val commId = offer.commId ?: return@runCatching
        val templateId = offer.visibility.name
        elkRepository.postFeedback(commId, templateId)
    }
    // Any failure is rethrown unchanged
    result.exceptionOrNull()?.let { throw it }
}
