/*
 * Event for the start of a map shift, built natively from a direction that the direction property
 * reads back.
 */
package ru.alneria.sdk.map

class MapShiftBeginEvent internal constructor(nativePtr: Long) : Event(nativePtr) {

    constructor(inDirection: MapShiftDirection) : this(_constructor(inDirection))

    val direction: MapShiftDirection
        get() = _direction()

    private external fun _direction(): MapShiftDirection

    companion object {
        @JvmStatic
        private external fun _constructor(inDirection: MapShiftDirection): Long
    }
}
