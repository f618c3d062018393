/*
 * Holds the arguments for a category screen: id, name chain, name and deeplink flag. It can travel
 * as Serializable or as Parcelable, where writeToParcel and CREATOR handle the same fields in the
 * same fixed order.
 */
package ru.sylalio.lanmenix.catalogue.categories.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CategoryListScreenArgs(
    val categoryId: Int,
    val categoryNameChain: String,
    val categoryName: String,
    val isDeeplink: Boolean
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(categoryId)
        writeString(categoryNameChain)
        writeString(categoryName)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0. The reader turns any
        // nonzero int back into true.
        writeInt(if (isDeeplink) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryListScreenArgs> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Fields are read in exactly the order writeToParcel wrote them. Changing the
                // order on one side would shift every later field.
                CategoryListScreenArgs(
                    categoryId = readInt(),
                    categoryNameChain = readString()!!,
                    categoryName = readString()!!,
                    isDeeplink = readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CategoryListScreenArgs>(size)
        }
    }
}
