/*
 * Carries a float top margin and a non-null hint string through a Parcel, writing the float first
 * and then the string.
 */
package ru.sylalio.lanmenix.searchview

import android.os.Parcel
import android.os.Parcelable

data class ViewSettings(private val topMargin: Float, private val hint: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewSettings> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ViewSettings> {
        override fun createFromParcel(parcel: Parcel): ViewSettings {
            // Reads must follow the order in writeToParcel, and the !! throws if the parcel holds
            // a null hint.
            return ViewSettings(parcel.readFloat(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ViewSettings?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(topMargin)
        dest.writeString(hint)
    }
}
