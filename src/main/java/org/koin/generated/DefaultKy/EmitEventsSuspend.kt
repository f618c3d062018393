/*
 * Suspend block that, when launched, emits the captured event into the tracker's eventChannel; the
 * scope argument is unused.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import sid.sdk.elk.utils.events.ELKEvents

internal class EmitEventsSuspend(
    public val tracker: ELKEventTracker,
    public val event: ELKEvents,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        tracker.eventChannel.emit(event)
    }
}
