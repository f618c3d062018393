/*
 * Event backed by a native object whose no-argument constructor gets its pointer from native code.
 */
package ru.alneria.sdk.map

class DirectMapControlBeginEvent(nativePtr: Long) : Event(nativePtr) {
    constructor(): this(_constructor())

    companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
