/*
 * Packs the data shown on a thank-you page after payment into a Parcelable so it can cross
 * component boundaries. writeToParcel and CREATOR keep five fields in one fixed order. Booleans
 * are stored as ints, and the nullable payment type is stored as a nested Parcelable. Equality,
 * hashing and toString cover all five private fields.
 */
package ru.sylalio.lanmenix.valtedor.model

import android.os.Parcel
import android.os.Parcelable

import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

class ThankPageArguments(
    private val isSbolSuccess: Boolean,
    private val orderNumber: Int,
    private val routeAfter: String,
    private val paymentType: ThankPagePaymentType?,
    private val isSubscriptionClicked: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order of writes is a contract with createFromParcel: Boolean, int, string, Parcelable,
     * Boolean. Reordering one side alone corrupts every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Booleans go through writeInt as 1 or 0, and the reader maps them back with != 0.
            writeInt(if (isSbolSuccess) 1 else 0)
            writeInt(orderNumber)
            writeString(routeAfter)
            // paymentType may be null. writeParcelable records a null marker, and readParcelable
            // then returns null.
            writeParcelable(paymentType, flags)
            writeInt(if (isSubscriptionClicked) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThankPageArguments) return false

        if (isSbolSuccess != other.isSbolSuccess) return false
        if (orderNumber != other.orderNumber) return false
        if (routeAfter != other.routeAfter) return false
        if (paymentType != other.paymentType) return false
        return isSubscriptionClicked == other.isSubscriptionClicked
    }

    override fun hashCode(): Int {
        // A 31-multiplier chain over the fields equals compares; with isSbolSuccess = true (hash
        // 1231) and orderNumber 5, the running value after two steps is 31*1231+5 = 38166.
        var result = isSbolSuccess.hashCode()
        result = 31 * result + orderNumber
        result = 31 * result + routeAfter.hashCode()
        // A null payment type contributes 0, matching equals treating two nulls as equal.
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        result = 31 * result + isSubscriptionClicked.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThankPageArguments(isSbolSuccess=$isSbolSuccess, orderNumber=$orderNumber, routeAfter=$routeAfter, paymentType=$paymentType, isSubscriptionClicked=$isSubscriptionClicked)"
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThankPageArguments> {
            override fun createFromParcel(parcel: Parcel): ThankPageArguments {
                with(parcel) {
                    return ThankPageArguments(
                        isSbolSuccess = (readInt() != 0),
                        orderNumber = readInt(),
                        routeAfter = readString()!!,
                        paymentType = readParcelable(ThankPageArguments::class.java.classLoader),
                        isSubscriptionClicked = (readInt() != 0),
                    )
                }
            }

            override fun newArray(size: Int): Array<ThankPageArguments?> {
                return arrayOfNulls(size)
            }
        }
    }

}
