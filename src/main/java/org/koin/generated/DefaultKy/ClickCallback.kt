package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class ClickCallback(
  private val callback: (() -> Unit)?,
) : Lambda<Unit>(1), (f9.b_2.c_2.c_3) -> Unit {
  /**
   * The argument is ignored, and a null callback makes this a no-op.
   */
  override operator fun invoke(it: f9.b_2.c_2.c_3) {
    callback?.invoke()
  }
}
