package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

/**
 * Контроллер следования за моим местоположением.
 */
class PlatformLocationFollowController(nativePtr: Long) :
  FollowController(
    nativePtr
  ) {
  /**
   * Конструктор контроллера следования за моим местоположением.
   *
   * @param map Карта, для которой создаётся контроллер.
   */
  constructor(map: Map) : this(_constructor(map))


  /**
   * Задаёт продолжительность анимации.
   *
   * @param duration Продолжительность анимации.
   */
  external fun setAnimationDuration(duration: Duration)

  companion object {
    // Returns the native pointer that the secondary constructor hands to FollowController.
    @JvmStatic
    private external fun _constructor(map: Map): Long
  }
}
