/*
 * A Source backed by a native object created from a Context; it adds nothing beyond construction.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import vm.NativeBinding

class TrafficSource(nativePtr: Long) : Source(nativePtr) {

    constructor(context: Context) : this(_constructor(context))

    companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
