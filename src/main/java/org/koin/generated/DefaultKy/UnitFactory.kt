/*
 * Provides one shared function object whose invocation has no effect.
 */
package org.koin.generated.DefaultKy

// No-op callback.
internal object UnitFactory : () -> Unit {
  override fun invoke() {

  }
}
