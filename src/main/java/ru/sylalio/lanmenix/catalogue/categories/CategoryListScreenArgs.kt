/*
 * Holds an id, two required strings and a deeplink flag as one Parcelable value. writeToParcel
 * writes them as an int, two strings and a 1-or-0 int, and the CREATOR companion reads them back
 * in that order through a private nested creator. equals, hashCode and toString all cover the same
 * four fields.
 */
package ru.sylalio.lanmenix.catalogue.categories

import android.os.Parcel
import android.os.Parcelable

class CategoryListScreenArgs(
    val categoryId: Int,
    val categoryNameChain: String,
    val categoryName : String,
    val isDeeplink: Boolean
) : Parcelable {
    /**
     * The companion is named CREATOR so the class exposes the static creator that Parcelable
     * requires. Every call builds a new nested creator and delegates to it.
     */
    companion object CREATOR : Parcelable.Creator<CategoryListScreenArgs> {
        private class CategoryListScreenArgsCreator : Parcelable.Creator<CategoryListScreenArgs> {
            override fun createFromParcel(src: Parcel): CategoryListScreenArgs {
                val categoryId = src.readInt()
                val categoryNameChain = src.readString()
                val categoryName = src.readString()
                // Any nonzero int reads as true, though writeToParcel only ever writes 1 or 0.
                val isDeeplink = src.readInt() != 0
                // The !! assertions throw NullPointerException if either string slot held null.
                // writeToParcel cannot write null there, because both properties are non-null.
                return CategoryListScreenArgs(categoryId, categoryNameChain!!, categoryName!!, isDeeplink)
            }

            override fun newArray(size: Int): Array<CategoryListScreenArgs?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(src: Parcel): CategoryListScreenArgs {
            return CategoryListScreenArgsCreator().createFromParcel(src)
        }

        override fun newArray(size: Int): Array<CategoryListScreenArgs?> {
            return CategoryListScreenArgsCreator().newArray(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryListScreenArgs) return false

        if (categoryId != other.categoryId) return false
        if (categoryNameChain != other.categoryNameChain) return false
        if (categoryName != other.categoryName) return false
        return isDeeplink == other.isDeeplink
    }

    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + categoryNameChain.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + isDeeplink.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryListScreenArgs(" +
                "categoryId=$categoryId, " +
                "categoryNameChain=$categoryNameChain, " +
                "categoryName=$categoryName, " +
                "isDeeplink=$isDeeplink)"
    }

    /**
     * This must stay in step with createFromParcel, which reads the four values back in this exact
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)
        dest.writeString(categoryNameChain)
        dest.writeString(categoryName)
        dest.writeInt(if (isDeeplink) 1 else 0)
    }
}
