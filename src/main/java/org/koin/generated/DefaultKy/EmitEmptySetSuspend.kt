package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class EmitEmptySetSuspend(
  val target: OpenedTagsState
) : suspend (CoroutineScope) -> Unit {
  override
  suspend fun invoke(scope: CoroutineScope) {
    // The state is reset to an empty set while the mutex is held.
    val mutex = target.mutex
    // Emission happens under the lock so the reset cannot interleave with other holders of the
    // same mutex; unlock runs even if emit throws.
    mutex.lock(null)
    try {
      target.stateFlow.emit(emptySet())
    } finally {
      mutex.unlock(null)
    }
  }
}
