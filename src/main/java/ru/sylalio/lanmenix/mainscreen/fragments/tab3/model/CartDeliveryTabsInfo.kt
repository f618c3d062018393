/*
 * Describes the cart's delivery and pickup tabs: whether they are enabled, an optional delivery
 * price, whether delivery is selected and two DeliveryTabState values. The class parcels these
 * values field by field in a fixed order that the creator mirrors.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab3.model

import android.os.Parcel
import android.os.Parcelable
import delivery.DeliveryTabState

data class CartDeliveryTabsInfo(
    val isEnabled: Boolean,
    val deliveryPrice: Int?,
    val deliverySelected: Boolean,
    val deliveryAvailableType: DeliveryTabState,
    val pickupDisabledType: DeliveryTabState,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEnabled) 1 else 0)
        // presence flag, followed by the price when it is set
        deliveryPrice?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeInt(if (deliverySelected) 1 else 0)

        // Both tab states are written by enum name and rebuilt with valueOf, which throws on an
        // unknown name.
        out.writeString(deliveryAvailableType.name)
        out.writeString(pickupDisabledType.name)
    }

    companion object CREATOR : Parcelable.Creator<CartDeliveryTabsInfo> {
        override fun createFromParcel(parcel: Parcel): CartDeliveryTabsInfo {
            // The nullable price is rebuilt from its flag. For a price of 250, the parcel holds 1
            // and then 250. For null, it holds only 0, no price int follows, and the next read is
            // deliverySelected.
            return CartDeliveryTabsInfo(
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                DeliveryTabState.valueOf(parcel.readString()!!),
                DeliveryTabState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CartDeliveryTabsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
