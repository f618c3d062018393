/*
 * Ignores the effect scope and returns an ObserverDisposer made from source and observer.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectBinder(
  val source: ObservedSource,
  val observer: SourceObserver
) : (DisposableEffectScope) -> Any? {
  override
  operator fun invoke(effectScope: DisposableEffectScope): Any? {
    return ObserverDisposer(source, observer)
  }
}
