/*
 * Shared two-argument function that ignores both arguments and returns Unit.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object EmptyFunction2 : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
  override fun invoke(first: Any?, second: Any?) {
  }
}
