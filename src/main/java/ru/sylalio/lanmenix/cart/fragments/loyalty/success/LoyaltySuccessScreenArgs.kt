/*
 * Carries three strings to the loyalty success screen as a Parcelable. Its fields are written and
 * read by hand, in a fixed order.
 */
package ru.sylalio.lanmenix.cart.fragments.loyalty.success

import android.os.Parcel
import android.os.Parcelable

data class LoyaltySuccessScreenArgs(
    private val mode: String,
    private val promoCode: String,
    private val loyaltyCard: String,
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel: mode, promoCode, loyaltyCard.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mode)
            writeString(promoCode)
            writeString(loyaltyCard)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoyaltySuccessScreenArgs> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            LoyaltySuccessScreenArgs(
                mode = readString()!!,
                promoCode = readString()!!,
                loyaltyCard = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LoyaltySuccessScreenArgs?> = arrayOfNulls(size)
    }
}
