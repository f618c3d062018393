/*
 * Parcels the picker kind as its ordinal and restores it by indexing values().
 */
package ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate

import android.os.Parcel
import android.os.Parcelable

enum class TallaVoCourseType : Parcelable {
    INTERVAL_PICKER,
    FORMAT_PICKER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<TallaVoCourseType> {

        override fun createFromParcel(parcel: Parcel): TallaVoCourseType {
            // Reordering the constants changes what saved ordinals mean; a read of 1 yields
            // FORMAT_PICKER, and an out-of-range int throws.
            return values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<out TallaVoCourseType?> {
            return arrayOfNulls(size)
        }
    }

}
