package ru.alneria.sdk.update

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

/**
 * Пакет, доступный для обновления или установки.
 */
class Package(nativePtr: Long) : NativeObject(nativePtr) {
  /**
   * Идентификатор пакета.
   */
  val id: String
    get() = _id()

  /**
   * Информация о пакете.
   */
  val info: PackageInfo
    get() = _info()

  /**
   * Канал с потоком информации о пакете. Позволяет получать информацию о текущем пакете
   * при её изменении.
   */
  fun getInfoChannel(): StatefulChannel<PackageInfo?> = _infoChannel()

  /**
   * Процент загрузки (выраженный целым числом) в случае, если пакет находится
   * в процессе загрузки (или приостановлен). После окончания загрузки пакет становится установленным,
   * и процент прогресса больше не имеет смысла.
   */
  val progress: Byte
    get() = _progress()

  /**
   * Канал с потоком информации о прогрессе загрузки пакета.
   * Позволяет получать информацию о прогрессе выполнении при её изменении.
   */
  fun getProgressChannel(): StatefulChannel<Byte?> = _progressChannel()

  /**
   * Each property getter calls native code afresh, so values are never cached on this side.
   */
  private external fun _id(): String

  private external fun _info(): PackageInfo

  private external fun _infoChannel(): StatefulChannel<PackageInfo?>

  /**
   * Byte holds a whole-number percent, which only has meaning while loading or paused.
   */
  private external fun _progress(): Byte

  /**
   * Both channel types are nullable, so subscribers must handle a null value.
   */
  private external fun _progressChannel(): StatefulChannel<Byte?>

  /**
   * Устанавливает или обновляет пакет.
   */
  external fun install()

  /**
   * Удаляет загруженный или установленный пакет.
   */
  external fun uninstall()

  companion object
}
