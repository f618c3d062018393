/*
 * Carries the cart's bonus display state between screens as a Parcelable: two flags plus the count
 * of bonus points to be earned. writeToParcel stores each Boolean as an Int (1 or 0) followed by
 * the count, and createFromParcel reads the three Ints back in that same order, treating any
 * nonzero flag as true.
 */
package ru.sylalio.lanmenix.core.model.dto

import android.os.Parcel
import android.os.Parcelable

data class CartBonusViewData(
    val isShowBonusInfo: Boolean = false,
    val isShowUserNotActive: Boolean = false,
    val earnBonusCount: Int = 0
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isShowBonusInfo) 1 else 0)
            writeInt(if (isShowUserNotActive) 1 else 0)
            writeInt(earnBonusCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartBonusViewData> {
        override fun createFromParcel(parcel: Parcel): CartBonusViewData {
            // Reads must follow the write order in writeToParcel exactly; reordering either side
            // silently swaps values.
            return CartBonusViewData(
                isShowBonusInfo = parcel.readInt() != 0,
                isShowUserNotActive = parcel.readInt() != 0,
                earnBonusCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CartBonusViewData?> {
            return arrayOfNulls(size)
        }
    }
}
