/*
 * Carries three non-null strings for the loyalty success screen inside a Parcel. writeToParcel
 * writes them in declaration order, and createFromParcel reads them back in that same order.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab3.loyalty.success

import android.os.Parcel
import android.os.Parcelable

data class LoyaltySuccessScreenArgs(
    val mode: String,
    val promoCode: String,
    val loyaltyCard: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mode)
        out.writeString(promoCode)
        out.writeString(loyaltyCard)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltySuccessScreenArgs> {
        /**
         * Each readString result is asserted with !!, so a parcel holding a null string throws
         * NullPointerException instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel): LoyaltySuccessScreenArgs {
            return LoyaltySuccessScreenArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LoyaltySuccessScreenArgs?> {
            return arrayOfNulls(size)
        }
    }
}
