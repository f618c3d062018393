/*
 * Event for the start of map scaling, backed by a native object built from a direction that the
 * direction property reads back.
 */
package ru.alneria.sdk.map

class MapScalingBeginEvent internal constructor(nativePtr: Long) : Event(nativePtr) {

    constructor(inDirection: MapScalingDirection) : this(_constructor(inDirection))

    val direction: MapScalingDirection
        get() = _direction()

    private external fun _direction(): MapScalingDirection

    companion object {
        @JvmStatic
        private external fun _constructor(inDirection: MapScalingDirection): Long
    }
}
