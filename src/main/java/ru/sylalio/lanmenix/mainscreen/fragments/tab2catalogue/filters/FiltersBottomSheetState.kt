/*
 * FiltersBottomSheetState holds one of four ways to open the filters sheet: by category, by
 * ingredient, by text query, or a second opening with an encoded filter string. Each kind also
 * carries a sourceName. Every subtype is its own Parcelable with its own CREATOR. Each writes its
 * fields in a fixed order, and its CREATOR reads them back in exactly that order, so changing one
 * side without the other corrupts the restored value.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.filters

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subtype overrides sourceName with its own constructor property and passes the same value up
 * to this constructor, so both always match.
 */
sealed class FiltersBottomSheetState(open val sourceName: String) : Parcelable {
    data class Category(
        val categoryID: Int,
        val categoryName: String,
        override val sourceName: String,
    ) : FiltersBottomSheetState(sourceName) {
        companion object CREATOR : Parcelable.Creator<Category> {
            /**
             * The order is the int id, then the category name, then the source name, as written by
             * writeToParcel below; each !! throws if a null string is read.
             */
            override fun createFromParcel(parcel: Parcel) = Category(
                categoryID = parcel.readInt(),
                categoryName = parcel.readString()!!,
                sourceName = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero means the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(categoryID)
                writeString(categoryName)
                writeString(sourceName)
            }
        }
    }

    data class Ingredient(
        val ingredientID: Int,
        override val sourceName: String,
    ) : FiltersBottomSheetState(sourceName) {
        companion object CREATOR : Parcelable.Creator<Ingredient> {
            /**
             * The order mirrors Ingredient.writeToParcel, with the int id first and then the
             * source name.
             */
            override fun createFromParcel(parcel: Parcel) = Ingredient(
                ingredientID = parcel.readInt(),
                sourceName = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Ingredient?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(ingredientID)
                writeString(sourceName)
            }
        }
    }

    data class Query(
        val query: String,
        override val sourceName: String,
    ) : FiltersBottomSheetState(sourceName) {
        companion object CREATOR : Parcelable.Creator<Query> {
            /**
             * Both fields are strings, so swapping the read or write order would silently exchange
             * query and sourceName instead of failing.
             */
            override fun createFromParcel(parcel: Parcel) = Query(
                query = parcel.readString()!!,
                sourceName = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Query?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(query)
                writeString(sourceName)
            }
        }
    }

    data class SecondOpening(
        val encodedFilters: String,
        override val sourceName: String,
    ) : FiltersBottomSheetState(sourceName) {
        companion object CREATOR : Parcelable.Creator<SecondOpening> {
            /**
             * encodedFilters passes through as an opaque string, with no decoding while parceling.
             */
            override fun createFromParcel(parcel: Parcel) = SecondOpening(
                encodedFilters = parcel.readString()!!,
                sourceName = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<SecondOpening?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(encodedFilters)
                writeString(sourceName)
            }
        }
    }
}
