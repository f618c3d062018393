/*
 * Carries the address, selected interval, editing flag and optional delivery restriction to the
 * delivery map screen as a Parcelable, with value-based equality over all four fields.
 * writeToParcel and CREATOR.createFromParcel must keep the same order: two strings, an int flag,
 * then the nullable restriction parcelable.
 */
package ru.sylalio.lanmenix.delivery.map.checkout.models

import android.os.Parcel
import android.os.Parcelable
import ru.sylalio.lanmenix.core.model.DeliveryRestriction

class DeliveryMapScreenArgs(
    private val address: String,
    private val selectedInterval: String,
    private val isEditing: Boolean,
    private val restriction: DeliveryRestriction?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryMapScreenArgs) return false

        if (address != other.address) return false
        if (selectedInterval != other.selectedInterval) return false
        if (isEditing != other.isEditing) return false
        if (restriction != other.restriction) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal instances hash alike; a null restriction
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + selectedInterval.hashCode()
        result = 31 * result + isEditing.hashCode()
        result = 31 * result + (restriction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeliveryMapScreenArgs(address=$address, selectedInterval=$selectedInterval, isEditing=$isEditing, restriction=$restriction)"
    }

    /**
     * The field order here is the contract createFromParcel reads back, and the Boolean is stored
     * as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(selectedInterval)
        dest.writeInt(if (isEditing) 1 else 0)
        dest.writeParcelable(restriction, flags)
    }

    companion object CREATOR : Parcelable.Creator<DeliveryMapScreenArgs> {
        override fun createFromParcel(parcel: Parcel): DeliveryMapScreenArgs {
            // The `!!` on both strings relies on writeToParcel having written the non-null address
            // and selectedInterval, and any nonzero int reads back as true.
            return DeliveryMapScreenArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(DeliveryMapScreenArgs::class.java.classLoader),
            )
        }

        /**
         * The creator fills the new array with nulls.
         */
        override fun newArray(size: Int): Array<DeliveryMapScreenArgs?> {
            return arrayOfNulls(size)
        }
    }
}
