package platform.mobile.clickstream.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** One key-value property of a clickstream event or profile (custom identifiers); the value can be replaced. */
@Serializable
data class AnalyticsProperty(val key: String, var value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnalyticsProperty> {
        override fun createFromParcel(parcel: Parcel) =
            AnalyticsProperty(parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<AnalyticsProperty?> = arrayOfNulls(size)
    }
}
