/*
 * Exposes a stored no-argument action as Function0, running it on invoke.
 */
package org.koin.generated.DefaultKy

internal class ActionWrapper(
  private val action: () -> Unit,
) : Function0<Unit> {
  public override fun invoke() {
      action()
  }
}
