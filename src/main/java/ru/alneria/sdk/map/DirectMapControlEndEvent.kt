package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

/**
 * Unlike the begin event, this carries a timestamp because it extends InputEvent.
 */
class DirectMapControlEndEvent(nativePtr: Long) : InputEvent(nativePtr) {
    /** @param timestamp The time when this occurred */
    constructor(timestamp: Duration): this(_constructor(timestamp))

    companion object {
        // Returns the native pointer of the newly created event.
        @JvmStatic
        private external fun _constructor(timestamp: Duration): Long
    }
}
