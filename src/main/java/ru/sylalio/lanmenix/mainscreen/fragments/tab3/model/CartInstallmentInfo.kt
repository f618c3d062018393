/*
 * Holds whether installment payment is offered, a minimum price and a shortfall amount, and moves
 * them through a Parcel. The three fields are written and read in the same fixed order, with the
 * flag stored as an int.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab3.model

import android.os.Parcel
import android.os.Parcelable

data class CartInstallmentInfo(
    val isAvailable: Boolean,
    val minPrice: Int,
    val notEnoughSum: Int
) : Parcelable {

    /**
     * CartInfo calls this inline in the middle of its own parcel, so the three writes here must
     * stay in step with the reads below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(minPrice)
        parcel.writeInt(notEnoughSum)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CartInstallmentInfoCreator : Parcelable.Creator<CartInstallmentInfo> {
        override fun createFromParcel(parcel: Parcel): CartInstallmentInfo {
            // Named arguments are evaluated top to bottom, so this order must match the write
            // order.
            return CartInstallmentInfo(
                isAvailable = parcel.readInt() != 0,
                minPrice = parcel.readInt(),
                notEnoughSum = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CartInstallmentInfo?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CartInstallmentInfo> = CartInstallmentInfoCreator()
    }
}
