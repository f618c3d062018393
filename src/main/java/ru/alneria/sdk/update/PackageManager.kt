package ru.alneria.sdk.update

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

/**
 * Класс, управляющий пакетами.
 * Позволяет подписаться на информацию о доступных к скачиванию пакетах,
 * проверить обновления доступных пакетов на сервере и запустить загрузку нужного пакета,
 * а также включить режим автоматического обновления пакетов.
 */
class PackageManager(nativePtr: Long) : NativeObject(nativePtr) {
  /**
   * Флаг включения режима автоматического обновления.
   */
  var autoupdateEnabled: Boolean
    get() = _autoupdateEnabled()
    set(value) {
      // The flag is stored only in native code and read back through _autoupdateEnabled.
      _setAutoupdateEnabled(value)
    }

  /**
   * Текущий список пакетов.
   */
  val packages: List<Package?>
    get() = _packages()

  /**
   * Канал с потоком текущего списка пакетов.
   */
  val packagesChannel: StatefulChannel<List<Package>>
    get() = _packagesChannel()

  private external fun _autoupdateEnabled(): Boolean

  /**
   * The list may hold null entries, while packagesChannel emits a list without them.
   */
  private external fun _packages(): List<Package?>

  private external fun _packagesChannel(): StatefulChannel<List<Package>>

  /**
   * Unlike the other setters, this native method takes a parameter named enabled.
   */
  private external fun _setAutoupdateEnabled(enabled: Boolean)

  /**
   * Запускает проверку обновлений доступных пакетов.
   */
  external fun checkForUpdates()

  companion object
}
