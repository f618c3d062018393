/*
 * Sets the bubble visibility to REVERSE, then, if a callback exists, reports true to it.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class ResetAndNotifyLambda(
    val callback: ((Boolean) -> Unit)?,
    val visibility: MutableState<BubbleVisibility>
) : Function0<Unit> {
  override fun invoke() {
    visibility.value = BubbleVisibility.REVERSE
    callback?.invoke(true)
  }
}
