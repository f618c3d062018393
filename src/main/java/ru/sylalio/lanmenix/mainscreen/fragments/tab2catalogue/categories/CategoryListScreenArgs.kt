/*
 * CategoryListScreenArgs packs a category id, its name, its name chain and a deeplink flag into a
 * Parcel and rebuilds them through CREATOR, which must read in the same field order.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.categories

import android.os.Parcel
import android.os.Parcelable

data class CategoryListScreenArgs(
    val categoryId: Int,
    val categoryNameChain: String,
    val categoryName: String,
    val isDeeplink: Boolean,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CategoryListScreenArgs> {
        /**
         * Reads mirror writeToParcel exactly, and each !! throws if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel) = CategoryListScreenArgs(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<CategoryListScreenArgs?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryNameChain)
        parcel.writeString(categoryName)
        parcel.writeInt(if (isDeeplink) 1 else 0)
    }
}
