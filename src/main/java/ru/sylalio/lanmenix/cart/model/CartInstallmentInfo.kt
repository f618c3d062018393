/*
 * Carries the cart's installment data (two texts, two flags and an Int amount) and writes and
 * reads it through a Parcel in one fixed order: title, subtitle, isAvailable,
 * isPriceHigherMinimum, notEnoughSum.
 */
package ru.sylalio.lanmenix.cart.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Информация о возможности рассрочки для корзины
 */
internal data class CartInstallmentInfo(
    val title: String,
    val subtitle: String,
    val isAvailable: Boolean,
    val isPriceHigherMinimum: Boolean,
    val notEnoughSum: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero Int as true.
        dest.writeInt(if (isAvailable) 1 else 0)
        dest.writeInt(if (isPriceHigherMinimum) 1 else 0)
        dest.writeInt(notEnoughSum)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartInstallmentInfo> = object : Parcelable.Creator<CartInstallmentInfo> {

            // Reads in the same order as writeToParcel; orEmpty keeps both text fields non-null if
            // the parcel yields null.
            override fun createFromParcel(parcel: Parcel) =
                CartInstallmentInfo(
                    title = parcel.readString().orEmpty(),
                    subtitle = parcel.readString().orEmpty(),
                    isAvailable = parcel.readInt() != 0,
                    isPriceHigherMinimum = parcel.readInt() != 0,
                    notEnoughSum = parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<CartInstallmentInfo>(size)
        }
    }
}
