/*
 * Reads the IntState on each call, returning its current value boxed as Any?.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.IntState
import kotlin.jvm.internal.Lambda

class StateValueGetter(
  private val state: IntState,
) : Lambda<Any?>(0), () -> Any? {
  override operator fun invoke(): Any? = state.intValue
}
