/*
 * Holds the cart's regular and Sber bonus balances, their visibility flags, two
 * HealthBonusStateType states and an earn amount, and flattens them into a Parcel. Parcel values
 * carry no names, so writeToParcel and createFromParcel must keep the same field order and the
 * same count.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab3.model

import android.os.Parcel
import android.os.Parcelable
import bonus.HealthBonusStateType

data class CartBonusInfo(
    val bonusBalance: Int,
    val bonusSberBalance: Int,
    val showBonusBalance: Boolean,
    val showSberBonusBalance: Boolean,
    val healthBonusStateType: HealthBonusStateType,
    val sberBonusStateType: HealthBonusStateType,
    val garlaVikEarn: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(bonusBalance)
        out.writeInt(bonusSberBalance)
        // Booleans travel as the ints 1 or 0; the reader treats any non-zero value as true.
        out.writeInt(if (showBonusBalance) 1 else 0)
        out.writeInt(if (showSberBonusBalance) 1 else 0)
        // Enums are stored by constant name. If a parcel holds a name that is not a
        // HealthBonusStateType constant, valueOf throws IllegalArgumentException when the parcel
        // is read.
        out.writeString(healthBonusStateType.name)
        out.writeString(sberBonusStateType.name)
        // garlaVikEarn has a default value but is still always written, and the reader always
        // consumes it as the last int.
        out.writeInt(garlaVikEarn)
    }

    companion object CREATOR : Parcelable.Creator<CartBonusInfo> {
        override fun createFromParcel(parcel: Parcel): CartBonusInfo {
            return CartBonusInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                HealthBonusStateType.valueOf(parcel.readString()!!),
                HealthBonusStateType.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CartBonusInfo?> {
            return arrayOfNulls(size)
        }
    }
}
