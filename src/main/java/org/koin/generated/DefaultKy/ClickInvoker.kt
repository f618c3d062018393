/*
 * Binds a card and its Click so that a no-argument call runs action(source, click). A null action
 * does nothing.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

class ClickInvoker(
  private val action: ((ELKInfoCardLong, Click) -> Unit)?,
  private val source: ELKInfoCardLong,
  private val click: Click,
) : Lambda<Unit>(0), () -> Unit {
  override operator fun invoke() {
    action?.invoke(source, click)
  }
}
