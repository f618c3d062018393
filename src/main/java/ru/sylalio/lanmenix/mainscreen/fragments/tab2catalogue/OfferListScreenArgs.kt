/*
 * Carries the offer list screen's arguments across a Parcel by hand. writeToParcel writes each
 * field in declaration order, and ArgsCreator reads them back in the same order; the framework
 * reaches the creator through CREATOR. Booleans travel as 1 or 0 ints, enums as their names, and
 * the nullable event name as a presence flag followed by its name.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue

import android.os.Parcel
import android.os.Parcelable

import app.recommendation2.RecommendationSlot as NeonEventName

import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType

data class OfferListScreenArgs(
    val categoryId: Int,
    val categoryName: String,
    val query: String,
    val title: String,
    val ingredientId: Int,
    val offersIds: String?,
    val isPersonalBanners: Boolean,
    val isFromEr: Boolean,
    val filters: String,
    val isDeeplink: Boolean,
    val analogsParam: MapForSafeArgs?,
    val compilationType: CompilationType,
    val utmSource: String,
    val isEans: Boolean,
    val popular: Boolean,
    val isFromDiscountsAndPromocodes: Boolean,
    val neonEventName: NeonEventName?,
    val strategy: String,
) : Parcelable {

    class ArgsCreator : Parcelable.Creator<OfferListScreenArgs> {
        override fun createFromParcel(parcel: Parcel): OfferListScreenArgs {
            // Reads must follow writeToParcel's order and types exactly, because adding or moving
            // a field on one side alone shifts every later read. Non-null strings are forced with
            // !!, so a null in those slots throws, while offersIds may come back null.
            return OfferListScreenArgs(
                categoryId = parcel.readInt(),
                categoryName = parcel.readString()!!,
                query = parcel.readString()!!,
                title = parcel.readString()!!,
                ingredientId = parcel.readInt(),
                offersIds = parcel.readString(),
                isPersonalBanners = parcel.readInt() != 0,
                isFromEr = parcel.readInt() != 0,
                filters = parcel.readString()!!,
                isDeeplink = parcel.readInt() != 0,
                analogsParam = parcel.readParcelable(OfferListScreenArgs::class.java.classLoader),
                compilationType = CompilationType.valueOf(parcel.readString()!!),
                utmSource = parcel.readString()!!,
                isEans = parcel.readInt() != 0,
                popular = parcel.readInt() != 0,
                isFromDiscountsAndPromocodes = parcel.readInt() != 0,
                neonEventName = if (parcel.readInt() != 0) NeonEventName.valueOf(parcel.readString()!!) else null,
                strategy = parcel.readString()!!,
            )
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<OfferListScreenArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(categoryId)
            writeString(categoryName)
            writeString(query)
            writeString(title)
            writeInt(ingredientId)
            writeString(offersIds)
            writeInt(if (isPersonalBanners) 1 else 0)
            writeInt(if (isFromEr) 1 else 0)
            writeString(filters)
            writeInt(if (isDeeplink) 1 else 0)
            // analogsParam is read back with this class's class loader, so its type must be
            // loadable from that loader.
            writeParcelable(analogsParam, flags)
            // The name is restored with valueOf, so renaming a constant makes reading a parcel
            // that holds the old name throw IllegalArgumentException.
            writeString(compilationType.name)
            writeString(utmSource)
            writeInt(if (isEans) 1 else 0)
            writeInt(if (popular) 1 else 0)
            writeInt(if (isFromDiscountsAndPromocodes) 1 else 0)
            // The flag int lets createFromParcel tell null from a value before it reads any
            // string. A null event writes only the 0.
            if (neonEventName != null) {
                writeInt(1)
                writeString(neonEventName.name)
            } else {
                writeInt(0)
            }
            writeString(strategy)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferListScreenArgs> = ArgsCreator()
    }
}
