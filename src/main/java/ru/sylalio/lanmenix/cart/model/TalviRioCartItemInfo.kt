/*
 * Wraps one availability flag and parcels it as a single Int: 1 for true, 0 for false, with any
 * non-zero Int read back as true.
 */
package ru.sylalio.lanmenix.cart.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Информация о том, доступна ли подписка на выгодные предложения на корзину или нет
 */
internal data class TalviRioCartItemInfo(val isAvailable: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAvailable) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalviRioCartItemInfo> =
            object : Parcelable.Creator<TalviRioCartItemInfo> {

                // Reads exactly one Int, so CartInfo can call this creator inline and continue
                // with its own next field.
                override fun createFromParcel(parcel: Parcel) =
                    TalviRioCartItemInfo(parcel.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<TalviRioCartItemInfo>(size)
            }
    }
}
