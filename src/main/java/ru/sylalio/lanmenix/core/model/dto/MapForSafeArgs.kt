/*
 * Wraps a String-to-String map so it can be passed as a Parcelable navigation argument. The parcel
 * holds the entry count followed by alternating key and value strings, and the private constructor
 * reads them back into a LinkedHashMap, keeping the written iteration order.
 */
package ru.sylalio.lanmenix.core.model.dto

import android.os.Parcel
import android.os.Parcelable

class MapForSafeArgs(val map: Map<String, String>) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            LinkedHashMap<String?, String?>(size).apply {
                // Key is read before value, matching the writeString order in writeToParcel.
                repeat(size) { put(parcel.readString(), parcel.readString()) }
            } as Map<String, String>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(map.size)
            map.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MapForSafeArgs> {
        override fun createFromParcel(parcel: Parcel): MapForSafeArgs = MapForSafeArgs(parcel)

        override fun newArray(size: Int): Array<MapForSafeArgs?> = arrayOfNulls(size)
    }

}
