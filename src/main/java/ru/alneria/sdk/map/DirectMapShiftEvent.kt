package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

class DirectMapShiftEvent(nativePtr: Long) : InputEvent(nativePtr) {
    /**
     * The cumulative diff since the previous shift.
     */
    val screenShift: ScreenShift
        get() = _screenShift()

    /**
     * Position of the point before the shift was applied.
     */
    val shiftedPoint: ScreenPoint
        get() = _shiftedPoint()

    /**
     *
     * @param screenShift The cumulative diff since the previous shift
     * @param shiftedPoint Point before shifting
     * @param timestamp The time when this occurred
     */
    constructor(screenShift: ScreenShift, shiftedPoint: ScreenPoint, timestamp: Duration): this(_constructor(screenShift, shiftedPoint, timestamp))

    private external fun _screenShift(): ScreenShift

    private external fun _shiftedPoint(): ScreenPoint

    companion object {
        /**
         * All three arguments are required; there is no default center here.
         */
        @JvmStatic
        private external fun _constructor(screenShift: ScreenShift, shiftedPoint: ScreenPoint, timestamp: Duration): Long
    }
}
