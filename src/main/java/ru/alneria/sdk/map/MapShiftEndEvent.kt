/*
 * Event marking the end of a map shift, holding only its native object.
 */
package ru.alneria.sdk.map

class MapShiftEndEvent internal constructor(nativePtr: Long) : Event(nativePtr) {

    constructor() : this(_constructor())

    companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
