package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject

/**
 * Представляет контроллер информации о текущем положении.
 */
class MyLocationController(nativePtr: Long) : NativeObject(nativePtr) {
  /**
   * Declares no members of its own, only what NativeObject supplies.
   */
  companion object
}
