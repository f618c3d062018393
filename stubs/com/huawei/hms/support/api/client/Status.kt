// Stand-in for Huawei HMS Core's com.huawei.hms.support.api.client.Status (HMS is not served): a status code and message that travel in a Parcel.
package com.huawei.hms.support.api.client

import android.os.Parcel
import android.os.Parcelable

data class Status(val statusCode: Int, val statusMessage: String? = null) : Parcelable {
    /** The status a result reports: this one. */
    val status: Status? get() = this

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statusCode)
        dest.writeString(statusMessage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Status> {
            override fun createFromParcel(source: Parcel): Status = Status(source.readInt(), source.readString())

            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }
    }
}
