/*
 * Holds two visibility flags, a sort type and a filter count, and lets Android carry them through
 * a Parcel. writeToParcel writes four values in a fixed order and CREATOR reads them back in
 * exactly that order, so a new field must take the same position in both.
 */
package ru.sylalio.lanmenix.catalogue.offers.models

import android.os.Parcel
import android.os.Parcelable
import ru.sylalio.lanmenix.core.common.model.enums.SortType

data class FilterSortingState(
    val sortVisibility: Boolean = false,
    val filtersVisibility: Boolean = false,
    val sortType: SortType = SortType.NO_SORT,
    val filtersCount: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this.writeInt(if (sortVisibility) 1 else 0)
            this.writeInt(if (filtersVisibility) 1 else 0)
            // The enum travels as its constant name, so the reader can only rebuild it while
            // SortType still has a constant with that exact name.
            this.writeString(sortType.name)
            this.writeInt(filtersCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<FilterSortingState> {
        override fun createFromParcel(parcel: Parcel): FilterSortingState {
            // The first two ints map back to booleans, where any nonzero value means true. valueOf
            // throws if the name is unknown, and the !! throws if the string is null.
            return FilterSortingState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                SortType.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FilterSortingState?> {
            return arrayOfNulls(size)
        }
    }
}
