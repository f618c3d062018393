package org.koin.generated.DefaultKy

import text.layout.x3_2

/**
 * Discards its argument, for callers that need some handler.
 */
internal object NoOpConsumer5: (x3_2) -> Unit {
  public override fun invoke(it: x3_2) {
  }
}
