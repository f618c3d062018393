package org.koin.generated.DefaultKy

/**
 * Отложенный вызов обработчика:
 * - вызывает [onEvent] с [state] и [event], если обработчик задан.
 * */
class DeferredCallback(
  val onEvent: ((ELKInfoCard, CardItem) -> Unit)?,
  val state: ELKInfoCard,
  val event: CardItem,
) : () -> Unit {
  override fun invoke() {

    // A null onEvent makes this call a no-op.
    onEvent?.invoke(state, event)
  }
}
