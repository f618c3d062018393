/*
 * Coroutine body for launch that emits one ClickELK event carrying clickLabel into the tracker's
 * eventChannel.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import sid.sdk.elk.utils.events.ELKEvents

internal class SendClickElkCoroutine(
    val holder: ELKEventTracker,
    val clickLabel: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(
    `$this$launch`: CoroutineScope
  ) {
    holder.eventChannel.emit(ELKEvents.ClickELK(clickLabel))
  }
}
