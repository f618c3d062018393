/*
 * Holds a latitude and longitude pair, each defaulting to 0.0, that can cross Android Parcel
 * boundaries. writeToParcel writes the two doubles in a fixed order, and CREATOR reads them back
 * in that same order.
 */
package ru.sylalio.lanmenix.core.data.common.model

import android.os.Parcel
import android.os.Parcelable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Координаты точки
 * @param latitude широта
 * @param longitude долгота
 */
data class LocationPoint(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
) : RepoModel, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationPoint> {
            override fun createFromParcel(parcel: Parcel): LocationPoint {
                // Kotlin evaluates arguments left to right, so the first double read becomes
                // latitude and the second longitude. This matches writeToParcel, and reordering
                // either side would swap the coordinates.
                return LocationPoint(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<LocationPoint?> {
                return arrayOfNulls(size)
            }

        }
    }
}
