package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * Result callback that deliberately ignores the result.
 */
internal object NoOpResultListener : (x3_2) -> Unit {
  public override fun invoke(it: x3_2): Unit {
  }
}
