/*
 * Geometry made of a list of child geometries: the list constructor obtains a native handle, and
 * elements queries the native side on every read.
 */
package ru.alneria.sdk.geometry

import vm.NativeBinding

public class ComplexGeometry(nativePtr: Long) : Geometry(nativePtr) {

    public val elements: List<Geometry>
        get() = _elements()

    public constructor(geometries: List<Geometry>) : this(
        nativePtr = _constructor(geometries = geometries)
    )

    public companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(geometries: List<Geometry>): Long
    }

    private external fun _elements(): List<Geometry>
}
