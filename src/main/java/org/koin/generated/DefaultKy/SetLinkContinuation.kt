/*
 * Suspending block that logs a link with its optional colour, then emits the pair as one Pair on
 * the bus's linkFlow.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class SetLinkContinuation(
    val link: String,
    val color: Int?,
    val linkStore: WebLinkEventBus,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DiLogger2.log("ATRamStorage", "setLink - $link, color - $color")
        linkStore.linkFlow.emit(link to color)
    }
}
