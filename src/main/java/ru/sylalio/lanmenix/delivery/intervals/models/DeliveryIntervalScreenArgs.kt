/*
 * Carries a delivery address and a selected interval string between Android components through a
 * Parcel; writeToParcel and CREATOR must write and read the two strings in the same order.
 */
package ru.sylalio.lanmenix.delivery.intervals.models

import android.os.Parcel
import android.os.Parcelable

data class DeliveryIntervalScreenArgs(
    val address: String,
    val selectedInterval: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(selectedInterval)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryIntervalScreenArgs> {
        override fun createFromParcel(parcel: Parcel): DeliveryIntervalScreenArgs {
            // Reads the address first, then selectedInterval, the same order writeToParcel uses; a
            // null string read here throws.
            return DeliveryIntervalScreenArgs(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeliveryIntervalScreenArgs?> {
            return arrayOfNulls(size)
        }
    }
}
