/*
 * Carries the arguments of the first-aid offer list screen through an Android Parcel so they can
 * be handed to that screen. writeToParcel stores the fields one after another, and
 * createFromParcel reads them back in exactly the same order, because a Parcel has no field names.
 * Enums travel as their constant names and are rebuilt with valueOf. The boolean travels as an
 * int, and the optional analogsParam travels as a nested Parcelable.
 */
package ru.sylalio.lanmenix.tellera.presentation.fragment

import android.os.Parcel
import android.os.Parcelable
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom

/**
 * Arguments for FirstAidOfferListScreen.
 */
data class FirstAidOfferListScreenArgs(
    val title: String,
    val offersIds: String,
    val compilationType: CompilationType,
    val query: String,
    val scrollPosition: Int,
    val categoryId: Int,
    val categoryName: String,
    val ingredientId: Int,
    val isFromEr: Boolean,
    val analogsParam: MapForSafeArgs?,
    val openFrom: AddProductOpenFrom,
    val source: Source
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstAidOfferListScreenArgs> =
            object : Parcelable.Creator<FirstAidOfferListScreenArgs> {
                // Each read must match the write order in writeToParcel. A null string slot makes
                // the !! throw. An unknown enum name makes valueOf throw IllegalArgumentException.
                override fun createFromParcel(parcel: Parcel): FirstAidOfferListScreenArgs =
                    FirstAidOfferListScreenArgs(
                        title = parcel.readString()!!,
                        offersIds = parcel.readString()!!,
                        compilationType = CompilationType.valueOf(parcel.readString()!!),
                        query = parcel.readString()!!,
                        scrollPosition = parcel.readInt(),
                        categoryId = parcel.readInt(),
                        categoryName = parcel.readString()!!,
                        ingredientId = parcel.readInt(),
                        isFromEr = parcel.readInt() != 0,
                        analogsParam = parcel.readParcelable(
                            FirstAidOfferListScreenArgs::class.java.classLoader
                        ),
                        openFrom = AddProductOpenFrom.valueOf(parcel.readString()!!),
                        source = Source.valueOf(parcel.readString()!!)
                    )

                override fun newArray(size: Int): Array<FirstAidOfferListScreenArgs?> = arrayOfNulls(size)
            }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(offersIds)
        // The name is stored instead of the ordinal, so reordering the enum constants keeps old
        // parcels readable, but renaming a constant does not.
        dest.writeString(compilationType.name)
        dest.writeString(query)
        dest.writeInt(scrollPosition)
        dest.writeInt(categoryId)
        dest.writeString(categoryName)
        dest.writeInt(ingredientId)
        // It is read back as != 0, so 1 gives true and 0 gives false.
        dest.writeInt(if (isFromEr) 1 else 0)
        // May be null. Parcel writes a null marker, and readParcelable then returns null.
        dest.writeParcelable(analogsParam, flags)
        dest.writeString(openFrom.name)
        dest.writeString(source.name)
    }
}
