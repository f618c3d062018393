/*
 * Carries a link and an order id between Android components as a Parcelable. Writing and reading
 * keep the same field order. Equality, hashing and toString are written by hand from both fields.
 */
package ru.sylalio.lanmenix.valtedor.model

import android.os.Parcel
import android.os.Parcelable

class AcquiringPaymentArguments(
    val link: String,
    val orderId: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly: string first, then int. Otherwise
     * the values are read back from the wrong offsets.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(link)
            writeInt(orderId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AcquiringPaymentArguments) return false

        if (link != other.link) return false
        return orderId == other.orderId
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal objects hash equally; for
        // example, a link hashing to 2 with orderId 7 gives 2*31+7 = 69.
        return link.hashCode() * 31 + orderId
    }

    override fun toString(): String {
        return "AcquiringPaymentArguments(link=$link, orderId=$orderId)"
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AcquiringPaymentArguments> {
            override fun createFromParcel(parcel: Parcel): AcquiringPaymentArguments {
                with(parcel) {
                    // link is non-null, so a parcel written by writeToParcel always holds a string
                    // here, and the !! never fires for such input.
                    return AcquiringPaymentArguments(
                        link = readString()!!,
                        orderId = readInt(),
                    )
                }
            }

            // Android uses this to size typed arrays when unparcelling lists; the slots start as
            // null.
            override fun newArray(size: Int): Array<AcquiringPaymentArguments?> {
                return arrayOfNulls(size)
            }
        }
    }

}
