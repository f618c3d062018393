/*
 * Holds a native object created from a Context; generate passes the options to native code and
 * returns a Future of ImageData instead of a direct result.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import vm.NativeBinding

internal class StaticMapManagerInternal(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * The native factory runs first, and the Long it returns becomes this object's handle.
     */
    constructor(context: Context) : this(_constructor(context))

    external fun generate(options: StaticMapOptionsInternal): Future<ImageData>

    companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
