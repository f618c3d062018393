/*
 * Bundles the parameters for opening an offer list and serializes them by hand through a Parcel.
 * writeToParcel and createFromParcel form a matched pair: the reader consumes values strictly in
 * the order the writer produced them, with no field tags. A single shifted or skipped read
 * misaligns every later value. Nullable Int and enum fields get a leading 0/1 presence marker,
 * nullable strings rely on Parcel's own null handling, and enums travel as their constant names.
 */
package ru.sylalio.lanmenix.catalogue.offers.models

import android.os.Parcel
import android.os.Parcelable
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType

data class OfferListScreenArgs constructor(
    val categoryId: Int? = null,
    val categoryName: String = "",
    val query: String = "",
    val title: String = "",
    val ingredientId: Int = 0,
    val offersIds: String? = null,
    val isPersonalBanners: Boolean = false,
    val isFromEr: Boolean = false,
    val filters: String = "",
    val isDeeplink: Boolean = false,
    val analogsParam: MapForSafeArgs? = null,
    val compilationType: CompilationType = CompilationType.DEFAULT,
    val utmSource: String = "",
    val isEans: Boolean = false,
    val popular: Boolean = false,
    val isFromDiscountsAndPromocodes: Boolean = false,
    val neonEventName: RecommendationSlot? = null,
    val strategy: String = "",
    val similarIds: String = "",
    val pageSku: String? = null,
    val needToShowAnalogsLegalWording: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A presence marker comes first so the reader knows whether a value follows. For
            // example, categoryId = 5 writes the ints 1 and 5, while null writes only 0.
            if (categoryId == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(categoryId)
            }
            this.writeString(categoryName)
            this.writeString(query)
            this.writeString(title)
            this.writeInt(ingredientId)
            // Nullable strings are written directly with no marker. writeString accepts null and
            // readString returns it, so offersIds and pageSku come back as null.
            this.writeString(offersIds)
            this.writeInt(if (isPersonalBanners) 1 else 0)
            this.writeInt(if (isFromEr) 1 else 0)
            this.writeString(filters)
            this.writeInt(if (isDeeplink) 1 else 0)
            // analogsParam may be null. The reader restores it with the class loader of
            // OfferListScreenArgs.
            this.writeParcelable(analogsParam, flags)
            this.writeString(compilationType.name)
            this.writeString(utmSource)
            this.writeInt(if (isEans) 1 else 0)
            this.writeInt(if (popular) 1 else 0)
            this.writeInt(if (isFromDiscountsAndPromocodes) 1 else 0)
            // The same marker scheme as categoryId is used here. If the value is null, nothing
            // follows the 0, so the reader must skip the name read as well.
            if (neonEventName == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeString(neonEventName.name)
            }
            this.writeString(strategy)
            this.writeString(similarIds)
            this.writeString(pageSku)
            this.writeInt(if (needToShowAnalogsLegalWording) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OfferListScreenArgs> {
        /**
         * The warning being suppressed comes from readParcelable(ClassLoader), the overload
         * without a class argument.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): OfferListScreenArgs {
            // Arguments are positional and must match the write order exactly. Non-null strings
            // are forced with !!, so a null in those slots throws instead of falling back to the
            // default. Each marker read decides whether the next read happens at all.
            return OfferListScreenArgs(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(OfferListScreenArgs::class.java.classLoader),
                CompilationType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else RecommendationSlot.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * newArray gives the platform an empty array of the requested size for bulk unparceling.
         */
        override fun newArray(size: Int): Array<OfferListScreenArgs?> {
            return arrayOfNulls(size)
        }
    }
}
