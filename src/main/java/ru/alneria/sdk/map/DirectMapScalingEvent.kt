package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

class DirectMapScalingEvent(nativePtr: Long) : InputEvent(nativePtr) {
    /**
     * Null means scaling happens around the map's center.
     */
    val scalingCenter: ScreenPoint?
        get() = _scalingCenter()

    /**
     * Zoom change, read from the native object on every access.
     */
    val zoomDelta: Float
        get() = _zoomDelta()

    /**
     *
     * @param timestamp The time when this occurred
     * @param zoomDelta The zoom change
     * @param scalingCenter The point where the screen is scaled.
    If null, it is scaled around the map's center.
     */
    constructor(zoomDelta: Float, timestamp: Duration, scalingCenter: ScreenPoint? = null): this(_constructor(zoomDelta, timestamp, scalingCenter))

    private external fun _scalingCenter(): ScreenPoint?

    private external fun _zoomDelta(): Float

    companion object {
        /**
         * The default null scaling center reaches native code unchanged.
         */
        @JvmStatic
        private external fun _constructor(zoomDelta: Float, timestamp: Duration, scalingCenter: ScreenPoint?): Long
    }
}
