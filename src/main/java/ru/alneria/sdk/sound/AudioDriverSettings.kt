/*
 * Maps the mute and volume properties onto native getters and setters, so each read and write goes
 * straight to the native object and no state is kept in Kotlin.
 */
package ru.alneria.sdk.sound

import ru.alneria.sdk.NativeObject

/**
 * Управление громкостью и включением/выключением голосовых подсказок.
 */
class AudioDriverSettings(nativePtr: Long) : NativeObject(nativePtr) {
  /**
   * Признак включения-выключения звука.
   */
  var mute: Boolean
    get() = _mute()
    set(value) {
      _setMute(value)
    }

  /**
   * Текущий уровень громкости.
   */
  var volume: Int
    get() = _volume()
    set(value) {
      // No range check happens here; the Int goes to native code as given.
      _setVolume(value)
    }

  private external fun _mute(): Boolean

  private external fun _setMute(value: Boolean)

  private external fun _setVolume(value: Int)

  private external fun _volume(): Int

  companion object
}
