package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.coordinates.Bearing

class DirectMapRotationEvent(nativePtr: Long) : InputEvent(nativePtr) {
    /**
     * Read from the native object on every access, not cached.
     */
    val bearingDelta: Bearing
        get() = _bearingDelta()

    /**
     * Null means rotation happens around the map's center.
     */
    val rotationCenter: ScreenPoint?
        get() = _rotationCenter()

    /**
     *
     * @param bearingDelta The bearing change
     * @param timestamp The time when this occurred
     * @param rotationCenter The point where the screen is rotated.
    If null, it rotates around the map's center.
     */
    constructor(bearingDelta: Bearing, timestamp: Duration, rotationCenter: ScreenPoint? = null): this(_constructor(bearingDelta, timestamp, rotationCenter))

    private external fun _bearingDelta(): Bearing

    private external fun _rotationCenter(): ScreenPoint?

    companion object {
        // A null rotation center is passed through to native code as is.
        @JvmStatic
        private external fun _constructor(bearingDelta: Bearing, timestamp: Duration, rotationCenter: ScreenPoint?): Long
    }
}
