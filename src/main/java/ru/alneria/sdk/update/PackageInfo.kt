package ru.alneria.sdk.update

/**
 * Содержит информацию о пакете.
 *
 * @param name Идентификатор пакета.
 * @param installed Флаг установленного на устройстве пакета.
 * @param incomplete Флаг того, что пакет установлен не полностью.
 * @param preinstalled Флаг того, что пакет является подготовленным — предустановленным.
 * При установке ожидается, что будут проверены зависимые пакеты и появится заглушка.
 * @param compatible Флаг совместимости версии пакета.
 * @param hasUpdate Флаг того, что есть доступное обновление.
 * @param updateStatus Статус обновления.
 */
data class PackageInfo(
  /**
   * Идентификатор пакета.
   */
  val name: String,
  /**
   * Флаг установленного на устройстве пакета.
   */
  val installed: Boolean = false,
  /**
   * Флаг того, что пакет установлен не полностью.
   */
  val incomplete: Boolean = false,
  /**
   * Флаг того, что пакет является подготовленным — предустановленным.
   * При установке ожидается, что будут проверены зависимые пакеты и появится заглушка.
   */
  val preinstalled: Boolean = false,
  /**
   * Флаг совместимости версии пакета.
   */
  val compatible: Boolean = true,
  /**
   * Флаг наличия обновлений для пакета.
   */
  val hasUpdate: Boolean = false,
  /**
   * Статус обновления.
   */
  val updateStatus: PackageUpdateStatus
) {
  /**
   * updateStatus has no default and so must always be given, unlike the flags; compatible defaults
   * to true while the rest default to false.
   */
  companion object
}
