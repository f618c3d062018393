package ru.alneria.sdk.update

/**
 * Статус обновления пакета.
 */
enum class PackageUpdateStatus(val value: Int) {
  /**
   * Обновление недоступно.
   */
  NOT_AVAILABLE(0),

  /**
   * Обновление выполняется.
   */
  IN_PROGRESS(1),

  /**
   * Обновление приостановлено.
   */
  PAUSED(2)
  /**
   * The Int codes are fixed, so new statuses need their own unique number.
   */
  ;

  companion object
}
