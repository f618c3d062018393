/*
 * Carries an organization's name, erid, inn and site as a Parcelable so it can travel in Bundles
 * and Intents; writeToParcel and CREATOR must keep the same field order.
 */
package ru.sylalio.lanmenix.designsystem.compose.bottomsheet

import android.os.Parcel
import android.os.Parcelable

data class OrganizationInfo(
    val name: String,
    val erid: String,
    val inn: String,
    val site: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(erid)
        writeString(inn)
        writeString(site)
    }

    companion object CREATOR : Parcelable.Creator<OrganizationInfo> {
        /**
         * Reads the strings in the order writeToParcel wrote them; a null string read here throws
         * a NullPointerException from the !! operator.
         */
        override fun createFromParcel(parcel: Parcel) = OrganizationInfo(
            name = parcel.readString()!!,
            erid = parcel.readString()!!,
            inn = parcel.readString()!!,
            site = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<OrganizationInfo?> = arrayOfNulls(size)
    }
}
