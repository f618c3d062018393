/*
 * Carries an address and a selected interval as a Parcelable. writeToParcel writes address then
 * selectedInterval, and the creator reads them back in that order, so both sides must keep the
 * same order.
 */
package ru.sylalio.lanmenix.delivery.delivery_intervals

import android.os.Parcel
import android.os.Parcelable

internal data class DeliveryIntervalScreenArgs(val address: String, val selectedInterval: String) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(address)
            writeString(selectedInterval)
        }
    }

    class DeliveryIntervalScreenArgsCreator : Parcelable.Creator<DeliveryIntervalScreenArgs> {

        override fun createFromParcel(parcel: Parcel): DeliveryIntervalScreenArgs {
            return parcel.run {
                // The !! checks hold because the constructor accepts only non-null strings, so
                // writeToParcel never writes null.
                DeliveryIntervalScreenArgs(readString()!!, readString()!!)
            }
        }

        override fun newArray(size: Int): Array<out DeliveryIntervalScreenArgs?> {
            return arrayOfNulls(size)
        }
    }

    internal companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryIntervalScreenArgs> = DeliveryIntervalScreenArgsCreator()
    }
}
