package org.koin.generated.DefaultKy

/**
 * Достаёт [AuthHandler] из текущего DI-контейнера.
 */
internal object DiResolver : () -> AuthHandler {

  /**
   * Возвращает инстанс [AuthHandler].
   */
  override operator fun invoke(): AuthHandler {
    // Resolves from the current container on each call, so a replaced container is picked up.
    return DiContainerProvider.getContainer().resolveOrCreate()
  }
}
