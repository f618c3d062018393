package org.koin.generated.DefaultKy

/**
 * Invoking this sends one InitIntent to the view model; it holds no state of its own.
 */
class ClearContainerAction(
  val target: ElkViewModel,
) : () -> Unit {
  override fun invoke() {
    target.onIntent(
      InitIntent,
    )
  }
}
