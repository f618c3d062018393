package org.koin.generated.DefaultKy

import androidx.compose.runtime.f2_2
import kotlin.jvm.internal.Lambda

class StateValueGetter(
  private val state: f2_2,
) : Lambda<Any?>(0), () -> Any? {
  /**
   * Calls state.d() on every invocation, and nothing is cached here.
   */
  override operator fun invoke(): Any? = state.d()
}
