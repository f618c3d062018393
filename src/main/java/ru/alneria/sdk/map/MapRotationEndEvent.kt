/*
 * Event marking the end of a map rotation, carrying nothing beyond its native object.
 */
package ru.alneria.sdk.map

class MapRotationEndEvent internal constructor(nativePtr: Long) : Event(nativePtr) {

    constructor() : this(_constructor())

    companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
