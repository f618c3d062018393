/*
 * Point geometry backed by a native handle, built from either a plain GeoPoint or one with
 * elevation through overloaded native constructors.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

import vm.NativeBinding

public class PointGeometry(nativePtr: Long) : Geometry(nativePtr) {

    /**
     * Fetched from native code on each access and returned as a PointGeometryData union.
     */
    public val point: PointGeometryData
        get() = _point()

    public constructor(point: GeoPoint) : this(
        nativePtr = _constructor(point = point)
    )

    public constructor(point: GeoPointWithElevation) : this(
        nativePtr = _constructor(point = point)
    )

    public companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(point: GeoPoint): Long

        @NativeBinding
        @JvmStatic
        private external fun _constructor(point: GeoPointWithElevation): Long
    }

    private external fun _point(): PointGeometryData
}
