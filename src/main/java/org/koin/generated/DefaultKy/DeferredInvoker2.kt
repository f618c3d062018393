/*
 * Stores an optional two-argument action and its two arguments, so it can be run later with no
 * arguments.
 */
package org.koin.generated.DefaultKy

class DeferredInvoker2(
  private val action: ((ELKHotKey, CardItem) -> Unit)?,
  private val firstArg: ELKHotKey,
  private val secondArg: CardItem,
) : () -> Unit {
  override fun invoke() {
    // A null action makes invoke do nothing.
    action?.invoke(firstArg, secondArg)
  }
}
