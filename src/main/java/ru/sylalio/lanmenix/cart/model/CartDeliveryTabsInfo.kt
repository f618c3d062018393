/*
 * Parcels the cart's delivery tab state: whether the tabs are enabled, an optional delivery price,
 * whether delivery is selected, and two DeliveryType values. The write order in writeToParcel must
 * match the read order in createFromParcel exactly.
 */
package ru.sylalio.lanmenix.cart.model

import android.os.Parcel
import android.os.Parcelable
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

data class CartDeliveryTabsInfo(
  val isEnabled: Boolean,
  val deliveryPrice: Int?,
  val deliverySelected: Boolean,
  val deliveryAvailableType: DeliveryType,
  val pickupDisabledType: DeliveryType
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<CartDeliveryTabsInfo> {
    /**
     * The nullable price takes one or two ints. A 0 flag alone means null, and a 1 flag is
     * followed by the value, so 250 is read back from the pair 1, 250.
     */
    override fun createFromParcel(parcel: Parcel) = CartDeliveryTabsInfo(
      parcel.readInt() != 0,
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readInt() != 0,
      DeliveryType.valueOf(parcel.readString()!!),
      DeliveryType.valueOf(parcel.readString()!!)
    )

    override fun newArray(size: Int): Array<CartDeliveryTabsInfo?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(if (isEnabled) 1 else 0)
      // presence flag; the price itself follows only when it is set
      if (deliveryPrice == null) {
        writeInt(0)
      } else {
        writeInt(1)
        // deliveryPrice is a val, so the null check above smart-casts it to Int here.
        writeInt(deliveryPrice)
      }
      writeInt(if (deliverySelected) 1 else 0)
      // Both types are written by name, and the reader's valueOf throws on a name it does not
      // know.
      writeString(deliveryAvailableType.name)
      writeString(pickupDisabledType.name)
    }
  }
}
