/*
 * Event marking the end of map scaling, with no data besides its native object.
 */
package ru.alneria.sdk.map

class MapScalingEndEvent internal constructor(nativePtr: Long) : Event(nativePtr) {

    constructor() : this(_constructor())

    companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
