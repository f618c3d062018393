/*
 * Two-variant tagged union holding a GeoPoint (index 0) or a GeoPointWithElevation (index 1), as
 * returned by PointGeometry.point. Callers check the variant with the is/as properties or dispatch
 * via match, which invokes exactly one lambda.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

public class PointGeometryData private constructor(
    public val value: Any?,
    private val index: Byte
) {
    public constructor(geoPoint: GeoPoint) : this(value = geoPoint, index = 0)
    public constructor(geoPointWithElevation: GeoPointWithElevation) : this(
        value = geoPointWithElevation,
        index = 1
    )

    public val isGeoPoint: Boolean
        get() = index == 0.toByte()
    /**
     * Yields null instead of throwing when the other variant is held.
     */
    public val asGeoPoint: GeoPoint?
        get() = if (index == 0.toByte()) value as GeoPoint? else null
    public val isGeoPointWithElevation: Boolean
        get() = index == 1.toByte()
    public val asGeoPointWithElevation: GeoPointWithElevation?
        get() = if (index == 1.toByte()) value as GeoPointWithElevation? else null

    public fun <T> match(geoPoint: (GeoPoint) -> T, geoPointWithElevation: (GeoPointWithElevation) -> T): T {
        return when (index) {
            0.toByte() -> geoPoint(value as GeoPoint)
            1.toByte() -> geoPointWithElevation(value as GeoPointWithElevation)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointGeometryData) return false

        // A GeoPoint and a GeoPointWithElevation never compare equal, because their tags differ
        // even when the coordinates agree.
        return index == other.index &&
                value == other.value
    }

    override fun hashCode(): Int {
        // The tag seeds the hash; for example, index 1 with payload hash h gives 31 + h.
        var result = index.toInt()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PointGeometryData($value)"
    }

    public companion object
}
