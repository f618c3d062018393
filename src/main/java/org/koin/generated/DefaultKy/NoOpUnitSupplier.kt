package org.koin.generated.DefaultKy

import kotlin.jvm.functions.Function0

/** Callback that does nothing and returns Unit. */
object NoOpUnitSupplier : Function0<Any?> {
  /**
   * Returns Unit as Any? so callers expecting a nullable result can use this object.
   */
  override fun invoke(): Any? = Unit
}
