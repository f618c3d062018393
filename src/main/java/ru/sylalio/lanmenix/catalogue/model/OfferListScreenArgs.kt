/*
 * Bundles twenty offer-list arguments into one Parcelable value. writeToParcel flattens them into
 * a Parcel as ints, strings, one nested Parcelable and enum names, and the CREATOR companion
 * rebuilds an instance by reading the same items back in exactly the same order. Booleans travel
 * as 1 or 0, and the nullable enum travels as a presence flag plus its name. Nullable strings pass
 * through unchecked, while required ones are asserted non-null. equals and hashCode cover every
 * field.
 */
package ru.sylalio.lanmenix.catalogue.model

import android.os.Parcel
import android.os.Parcelable

import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType

import app.recommendation2.RecommendationSlot as NeonEventName

class OfferListScreenArgs(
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
    val similarIds: String,
    val pageSku: String?,
) : Parcelable {
    /**
     * The companion is named CREATOR so the class exposes the static creator the platform looks
     * up. Each call makes a fresh nested creator and delegates to it, so no state is kept between
     * reads.
     */
    companion object CREATOR : Parcelable.Creator<OfferListScreenArgs> {
        private class OfferListScreenArgsCreator : Parcelable.Creator<OfferListScreenArgs> {
            override fun createFromParcel(src: Parcel): OfferListScreenArgs {
                val categoryId = src.readInt()
                val categoryName = src.readString()
                val query = src.readString()
                val title = src.readString()
                val ingredientId = src.readInt()
                val offersIds = src.readString()
                val isPersonalBanners = src.readInt() != 0
                val isFromEr = src.readInt() != 0
                val filters = src.readString()
                val isDeeplink = src.readInt() != 0
                // The class loader of this class is passed so the nested MapForSafeArgs can be
                // located. A null written by writeParcelable comes back as null here.
                val analogsParam = src.readParcelable<MapForSafeArgs?>(OfferListScreenArgs::class.java.classLoader)
                // The enum is stored by name rather than ordinal. Reordering the CompilationType
                // constants keeps parcels readable, but renaming one makes valueOf throw
                // IllegalArgumentException.
                val compilationType = CompilationType.valueOf(src.readString()!!)
                val utmSource = src.readString()
                val isEans = src.readInt() != 0
                val popular = src.readInt() != 0
                val isFromDiscountsAndPromocodes = src.readInt() != 0
                // This mirrors the write side. A 0 flag means null and no string follows, so the
                // next readString belongs to strategy. Any other flag consumes one more string as
                // the enum name.
                val neonEventName = if (src.readInt() == 0) null else NeonEventName.valueOf(src.readString()!!)
                val strategy = src.readString()
                val similarIds = src.readString()
                // pageSku, like offersIds, is nullable and is passed on as read. The other strings
                // are forced with !! below and throw NullPointerException if the parcel held null
                // there.
                val pageSku = src.readString()
                return OfferListScreenArgs(
                    categoryId,
                    categoryName!!,
                    query!!,
                    title!!,
                    ingredientId,
                    offersIds,
                    isPersonalBanners,
                    isFromEr,
                    filters!!,
                    isDeeplink,
                    analogsParam,
                    compilationType,
                    utmSource!!,
                    isEans,
                    popular,
                    isFromDiscountsAndPromocodes,
                    neonEventName,
                    strategy!!,
                    similarIds!!,
                    pageSku
                )
            }

            /**
             * Returns an array of the requested size filled with nulls; a size of 0 gives an empty
             * array.
             */
            override fun newArray(size: Int): Array<OfferListScreenArgs?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(src: Parcel): OfferListScreenArgs {
            return OfferListScreenArgsCreator().createFromParcel(src)
        }

        override fun newArray(size: Int): Array<OfferListScreenArgs?> {
            return OfferListScreenArgsCreator().newArray(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all twenty properties one by one and returns false at the first difference.
     * Nullable properties compare equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferListScreenArgs) return false

        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (query != other.query) return false
        if (title != other.title) return false
        if (ingredientId != other.ingredientId) return false
        if (offersIds != other.offersIds) return false
        if (isPersonalBanners != other.isPersonalBanners) return false
        if (isFromEr != other.isFromEr) return false
        if (filters != other.filters) return false
        if (isDeeplink != other.isDeeplink) return false
        if (analogsParam != other.analogsParam) return false
        if (compilationType != other.compilationType) return false
        if (utmSource != other.utmSource) return false
        if (isEans != other.isEans) return false
        if (popular != other.popular) return false
        if (isFromDiscountsAndPromocodes != other.isFromDiscountsAndPromocodes) return false
        if (neonEventName != other.neonEventName) return false
        if (strategy != other.strategy) return false
        if (similarIds != other.similarIds) return false
        if (pageSku != other.pageSku) return false

        return true
    }

    /**
     * Folds every property into one Int with a 31 multiplier, letting overflow wrap. An Int hashes
     * to itself, so categoryId 5 starts result at 5, and the next step gives 155 plus the hash of
     * categoryName.
     */
    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + query.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + ingredientId.hashCode()
        result = 31 * result + (offersIds?.hashCode() ?: 0)
        result = 31 * result + isPersonalBanners.hashCode()
        result = 31 * result + isFromEr.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + isDeeplink.hashCode()
        // analogsParam and neonEventName are nullable, and Kotlin's hashCode on a nullable
        // receiver yields 0 for null. This matches the explicit ?: 0 used for offersIds and
        // pageSku.
        result = 31 * result + analogsParam.hashCode()
        result = 31 * result + compilationType.hashCode()
        result = 31 * result + utmSource.hashCode()
        result = 31 * result + isEans.hashCode()
        result = 31 * result + popular.hashCode()
        result = 31 * result + isFromDiscountsAndPromocodes.hashCode()
        result = 31 * result + neonEventName.hashCode()
        result = 31 * result + strategy.hashCode()
        result = 31 * result + similarIds.hashCode()
        result = 31 * result + (pageSku?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferListScreenArgs(" +
                "categoryId=$categoryId, " +
                "categoryName=$categoryName, " +
                "query=$query, " +
                "title=$title, " +
                "ingredientId=$ingredientId, " +
                "offersIds=$offersIds, " +
                "isPersonalBanners=$isPersonalBanners, " +
                "isFromEr=$isFromEr, " +
                "filters=$filters, " +
                "isDeeplink=$isDeeplink, " +
                "analogsParam=$analogsParam, " +
                "compilationType=$compilationType, " +
                "utmSource=$utmSource, " +
                "isEans=$isEans, " +
                "popular=$popular, " +
                "isFromDiscountsAndPromocodes=$isFromDiscountsAndPromocodes, " +
                "neonEventName=$neonEventName, " +
                "strategy=$strategy, " +
                "similarIds=$similarIds, " +
                "pageSku=$pageSku)"
    }

    /**
     * The write order is the wire format, because createFromParcel reads the same items in the
     * same sequence. Any added, removed or reordered field must change both methods identically,
     * or every later value is read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)
        dest.writeString(categoryName)
        dest.writeString(query)
        dest.writeString(title)
        dest.writeInt(ingredientId)
        dest.writeString(offersIds)
        dest.writeInt(if (isPersonalBanners) 1 else 0)
        dest.writeInt(if (isFromEr) 1 else 0)
        dest.writeString(filters)
        dest.writeInt(if (isDeeplink) 1 else 0)
        dest.writeParcelable(analogsParam, flags)
        dest.writeString(compilationType.name)
        dest.writeString(utmSource)
        dest.writeInt(if (isEans) 1 else 0)
        dest.writeInt(if (popular) 1 else 0)
        dest.writeInt(if (isFromDiscountsAndPromocodes) 1 else 0)
        // Presence flag, then the enum name when present
        neonEventName?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: run { dest.writeInt(0) }
        dest.writeString(strategy)
        dest.writeString(similarIds)
        dest.writeString(pageSku)
    }
}
