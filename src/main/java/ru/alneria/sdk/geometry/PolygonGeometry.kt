/*
 * Polygon geometry whose shape is a list of contours, each a list of points; the constructor hands
 * them to native code for a handle, and contours reads them back on each access.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

import vm.NativeBinding

public class PolygonGeometry(nativePtr: Long) : Geometry(nativePtr) {

    public val contours: List<List<GeoPoint>>
        get() = _contours()

    public constructor(contours: List<List<GeoPoint>>) : this(
        nativePtr = _constructor(contours = contours)
    )

    public companion object {
        @NativeBinding
        @JvmStatic
        private external fun _constructor(contours: List<List<GeoPoint>>): Long
    }

    private external fun _contours(): List<List<GeoPoint>>
}
