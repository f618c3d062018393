/*
 * Stores optional latitude, longitude and region id, an optional region name and a required
 * initial query, and moves them into and out of an Android Parcel. writeToParcel puts an int flag
 * before each nullable number: 0 means null and 1 means a value follows. createFromParcel reads
 * the fields back in the same order, so the two methods must change together.
 */
package ru.sylalio.lanmenix.searchview

import android.os.Parcel
import android.os.Parcelable

data class SearchAddressSettings(val latitude: Double?, val longitude: Double?, val regionId: Int?, private val regionName: String?, val initialQuery: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAddressSettings> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SearchAddressSettings> {
        override fun createFromParcel(parcel: Parcel): SearchAddressSettings {
            return SearchAddressSettings(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SearchAddressSettings?> {
            return arrayOfNulls(size)
        }

    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        if (regionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(regionId)
        }
        dest.writeString(regionName)
        dest.writeString(initialQuery)
    }
}
