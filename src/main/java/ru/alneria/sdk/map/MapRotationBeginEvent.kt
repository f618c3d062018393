/*
 * Event for the start of a map rotation, backed by a native object. The public constructor builds
 * it natively from a direction, which direction reads back.
 */
package ru.alneria.sdk.map

class MapRotationBeginEvent internal constructor(nativePtr: Long) : Event(nativePtr) {

    constructor(inDirection: MapRotationDirection) : this(_constructor(inDirection))

    val direction: MapRotationDirection
        get() = _direction()

    private external fun _direction(): MapRotationDirection

    companion object {
        @JvmStatic
        private external fun _constructor(inDirection: MapRotationDirection): Long
    }
}
