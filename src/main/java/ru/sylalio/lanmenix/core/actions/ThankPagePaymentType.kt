/*
 * Models how an order was paid for on the thank-you page as a closed set of variants, each of
 * which can be passed through an Android Parcel. The base class holds an optional URL and a flag
 * for whether the payment status must be queried. Every variant except Cash sets that flag to
 * true. Each variant writes its fields in a fixed order in writeToParcel, and its CREATOR reads
 * them back in the same order, so the two must always be changed together.
 */
package ru.sylalio.lanmenix.core.actions

import android.os.Parcel
import android.os.Parcelable

/**
 * url is open so that variants whose constructor holds the address can override it. GooglePay
 * instead passes its private secureUrl up to the base, so url there reads the value stored by the
 * base class.
 */
sealed class ThankPagePaymentType(
    open val url: String?,
    val shouldAskStatus: Boolean
) : Parcelable {
    /**
     * Cash has no fields but still writes a single int 1. createFromParcel reads and discards that
     * int, then returns the singleton, so the reader and the writer consume the same amount of the
     * parcel.
     */
    object Cash : ThankPagePaymentType(url = null, shouldAskStatus = false), Parcelable {
        @JvmField
        val CREATOR: Parcelable.Creator<Cash> = object : Parcelable.Creator<Cash> {
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { Cash }
            override fun newArray(size: Int) = arrayOfNulls<Cash>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    /**
     * An orderId of 42 is written as 1 then 42, and null is written as just 0. createFromParcel
     * reads the marker first and reads the id only when the marker is non-zero.
     */
    data class SberOnline(val orderId: Int?) : ThankPagePaymentType(url = null, shouldAskStatus = true), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SberOnline> = object : Parcelable.Creator<SberOnline> {
                override fun createFromParcel(parcel: Parcel) = SberOnline(
                    if (parcel.readInt() == 0) null
                    else parcel.readInt()
                )
                override fun newArray(size: Int) = arrayOfNulls<SberOnline>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (orderId == null) dest.writeInt(0)
            else dest.writeInt(1)
            if (orderId != null) dest.writeInt(orderId)
        }
    }

    /**
     * secureUrl is non-null, so writeToParcel never writes a null string. The readString()!! in
     * CREATOR throws only when it reads a parcel that this writeToParcel did not write.
     */
    data class GooglePay(private val secureUrl: String) :
        ThankPagePaymentType(url = secureUrl, shouldAskStatus = true), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(secureUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GooglePay> = object : Parcelable.Creator<GooglePay> {
                override fun createFromParcel(parcel: Parcel) = GooglePay(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<GooglePay>(size)
            }
        }
    }

    /**
     * Uses the same marker layout as SberOnline, so a null orderId takes one int and a present one
     * takes two.
     */
    data class CardByDeeplink(val orderId: Int?) : ThankPagePaymentType(url = null, shouldAskStatus = true), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CardByDeeplink> =
                object : Parcelable.Creator<CardByDeeplink> {
                    override fun createFromParcel(parcel: Parcel) = CardByDeeplink(
                        if (parcel.readInt() == 0) null
                        else parcel.readInt()
                    )
                    override fun newArray(size: Int) = arrayOfNulls<CardByDeeplink>(size)
                }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (orderId == null) dest.writeInt(0)
            else dest.writeInt(1)
            if (orderId != null) dest.writeInt(orderId)
        }
    }

    /**
     * The address is written alone as one string and read back with !!, so a Card needs a non-null
     * url on both sides of the parcel.
     */
    data class Card(override val url: String) :
        ThankPagePaymentType(url = url, shouldAskStatus = true), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
                override fun createFromParcel(parcel: Parcel) = Card(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Card>(size)
            }
        }
    }

    /**
     * The layout is the order-id marker followed by url as a string that may be null. For example,
     * Sbp(7, null) writes 1, 7 and then a null string, while Sbp(null, url) writes 0 and then the
     * url. createFromParcel reads the values in that same order.
     */
    data class Sbp(val orderId: Int?, override val url: String? = null) :
        ThankPagePaymentType(url = url, shouldAskStatus = true), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // a missing order id is written as a single 0 marker, a present one as 1 followed by the id
            val msg = if (orderId == null) {
                0
            } else {
                dest.writeInt(1)
                orderId
            }
            dest.writeInt(msg)
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Sbp> = object : Parcelable.Creator<Sbp> {
                override fun createFromParcel(parcel: Parcel) = Sbp(
                    if (parcel.readInt() == 0) null
                    else parcel.readInt(),
                    parcel.readString()
                )
                override fun newArray(size: Int) = arrayOfNulls<Sbp>(size)
            }
        }
    }

    /**
     * Parcels the same way as Card, as a single non-null url string. CREATOR being declared before
     * the overrides has no effect on the layout.
     */
    data class Installment(override val url: String) :
        ThankPagePaymentType(url = url, shouldAskStatus = true), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Installment> = object : Parcelable.Creator<Installment> {
                override fun createFromParcel(parcel: Parcel) = Installment(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Installment>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }
    }

    /**
     * code is written before url and must be read back first. Only code is forced non-null with
     * !!, so url can round-trip as null.
     */
    data class Other(val code: String, override val url: String?) :
        ThankPagePaymentType(url = url, shouldAskStatus = true), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Other> = object : Parcelable.Creator<Other> {
                override fun createFromParcel(parcel: Parcel) = Other(parcel.readString()!!, parcel.readString())
                override fun newArray(size: Int) = arrayOfNulls<Other>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(url)
        }
    }
}
