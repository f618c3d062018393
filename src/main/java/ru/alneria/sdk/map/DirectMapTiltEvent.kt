package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

class DirectMapTiltEvent(nativePtr: Long) : InputEvent(nativePtr) {
    /**
     * Tilt change relative to the current state, read natively each time.
     */
    val delta: Float
        get() = _delta()

    /**
     *
     * @param timestamp The time when this occurred
     * @param delta The tilt change
     */
    constructor(delta: Float, timestamp: Duration): this(_constructor(delta, timestamp))

    private external fun _delta(): Float

    companion object {
        /**
         * Returns the pointer wrapped by the primary constructor.
         */
        @JvmStatic
        private external fun _constructor(delta: Float, timestamp: Duration): Long
    }
}
