/*
 * Polyline geometry defined by an ordered point list that is handed to native code at construction
 * and read back from it each time points is accessed.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

import vm.NativeBinding

public class PolylineGeometry(nativePtr: Long) : Geometry(nativePtr) {

    public val points: List<GeoPoint>
        get() = _points()

    public constructor(points: List<GeoPoint>) : this(
        nativePtr = _constructor(points = points)
    )

    public companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(points: List<GeoPoint>): Long
    }

    private external fun _points(): List<GeoPoint>
}
