package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.FlowCollector

// Keeps a blank login id as is; any other id is hashed, unchanged hashes are skipped,
// and the stored value is passed on to the analytics sink.
class SessionIdCollector(
  private val sender: ClickstreamEventSender,
) : FlowCollector<String> {

  override suspend fun emit(rawLoginId: String) {
    // Blank ids are stored unhashed and forwarded on every emit, even when unchanged.
    if (rawLoginId.isBlank()) {
      sender.sessionId = rawLoginId
      sender.sink?.analytics?.cachedUserId = rawLoginId
      return
    }

    val hashed = LoginIdHasher.hash(rawLoginId)
    // An unchanged hash skips both writes.
    if (sender.sessionId == hashed) return
    sender.sessionId = hashed
    sender.sink?.analytics?.cachedUserId = hashed
  }
}
