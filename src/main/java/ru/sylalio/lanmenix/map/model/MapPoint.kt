/*
 * A latitude and longitude pair that can be passed through Android Parcels, defaulting to 0.0,
 * 0.0.
 */
package ru.sylalio.lanmenix.map.model

import android.os.Parcel
import android.os.Parcelable

data class MapPoint(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapPoint> {

        override fun createFromParcel(parcel: Parcel): MapPoint {
            return MapPoint(parcel)
        }

        override fun newArray(size: Int): Array<MapPoint?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Reads the two doubles in the order writeToParcel writes them, latitude then longitude.
     * Changing either order would swap the coordinates.
     */
    private constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }
}
