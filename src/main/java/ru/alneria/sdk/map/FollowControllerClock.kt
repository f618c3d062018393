/*
 * Exposes the current time from a native object reached through its pointer.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.TimePoint

/**
 * Часы системы следования.
 */
class FollowControllerClock(nativePtr: Long) : NativeObject(nativePtr) {
  /**
   * Текущее время.
   */
  val now: TimePoint
    get() = _now()

  /**
   * Runs on every read of now, so no time value is cached here.
   */
  private external fun _now(): TimePoint

  companion object
}
