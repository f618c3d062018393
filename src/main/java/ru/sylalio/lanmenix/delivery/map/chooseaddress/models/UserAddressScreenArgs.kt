/*
 * Carries the address-screen arguments as a Parcelable: one address string and four flags. The
 * parcel stores no field names, so writeToParcel and the CREATOR companion must handle the fields
 * in the same order.
 */
package ru.sylalio.lanmenix.delivery.map.chooseaddress.models

import android.os.Parcel
import android.os.Parcelable

data class UserAddressScreenArgs(
    val address: String,
    val isEditing: Boolean,
    val isFromSelectCity: Boolean,
    val isRegionChanged: Boolean,
    val isFirstLaunch: Boolean
): Parcelable{
    companion object CREATOR : Parcelable.Creator<UserAddressScreenArgs> {
        override fun createFromParcel(parcel: Parcel): UserAddressScreenArgs {
            // Reads fields in the order writeToParcel writes them. Any nonzero int becomes true,
            // and a null string makes the !! check throw.
            return UserAddressScreenArgs(
                address = parcel.readString()!!,
                isEditing = parcel.readInt() != 0,
                isFromSelectCity = parcel.readInt() != 0,
                isRegionChanged = parcel.readInt() != 0,
                isFirstLaunch = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserAddressScreenArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each boolean is written as 1 or 0. Reordering these writes without changing createFromParcel
     * would shift every flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeInt(if (isEditing) 1 else 0)
        dest.writeInt(if (isFromSelectCity) 1 else 0)
        dest.writeInt(if (isRegionChanged) 1 else 0)
        dest.writeInt(if (isFirstLaunch) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
