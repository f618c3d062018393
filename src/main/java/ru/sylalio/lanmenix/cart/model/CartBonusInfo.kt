/*
 * Parcels the cart's bonus display state: flags for which bonus kinds and balances to show, the
 * two balances, the Sber bonus state and an earn amount. The reader in CREATOR and writeToParcel
 * must handle the same eight fields in the same order, because a Parcel holds only positional
 * values.
 */
package ru.sylalio.lanmenix.cart.model

import android.os.Parcel
import android.os.Parcelable
import bonus.SberBonusStateType

data class CartBonusInfo(
  val showLanmenixBonuses: Boolean,
  val showSberBonuses: Boolean,
  val bonusBalance: Int,
  val bonusSberBalance: Int,
  val showBonusBalance: Boolean,
  val showSberBonusBalance: Boolean,
  val sberBonusStateType: SberBonusStateType,
  val garlaVikEarn: Int = 0
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<CartBonusInfo> {
    /**
     * Flags are rebuilt from their 0/1 ints, so any nonzero int reads as true. A null state string
     * fails at the !! check, and an unknown name makes valueOf throw.
     */
    override fun createFromParcel(parcel: Parcel) = CartBonusInfo(
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      SberBonusStateType.valueOf(parcel.readString()!!),
      parcel.readInt()
    )

    override fun newArray(size: Int): Array<CartBonusInfo?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(if (showLanmenixBonuses) 1 else 0)
      writeInt(if (showSberBonuses) 1 else 0)
      writeInt(bonusBalance)
      writeInt(bonusSberBalance)
      writeInt(if (showBonusBalance) 1 else 0)
      writeInt(if (showSberBonusBalance) 1 else 0)
      // The enum goes by its name, not its ordinal, so the reader's valueOf must find a matching
      // constant.
      writeString(sberBonusStateType.name)
      writeInt(garlaVikEarn)
    }
  }
}
