/*
 * Carries a native crash record across Android Parcels, turning both ClickstreamProfile fields
 * into JSON strings and the flag into a byte. The secondary constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must always change together.
 */
package platform.mobile.clickstream.crash.jni

import android.os.Parcel
import android.os.Parcelable
import platform.mobile.clickstream.models.meta.ClickstreamProfile
import platform.mobile.clickstream.utils.toBool
import platform.mobile.clickstream.utils.toByte

internal data class NativeCrash(
    val uuid: String,
    val dumpFilePath: String,
    val meta: ClickstreamProfile,
    val profile: ClickstreamProfile,
    val creationTime: Long,
    val anotherSessionCrash: Boolean,
) : Parcelable {

    /**
     * A null string read from the parcel becomes an empty string before use, and this includes the
     * JSON text that is parsed back into a profile.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        ClickstreamProfile.CREATOR.getFromJson(parcel.readString() ?: ""),
        ClickstreamProfile.CREATOR.getFromJson(parcel.readString() ?: ""),
        parcel.readLong(),
        parcel.readByte().toBool
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(uuid)
            writeString(dumpFilePath)
            writeString(meta.getJsonString())
            writeString(profile.getJsonString())
            writeLong(creationTime)
            writeByte(anotherSessionCrash.toByte)
        }
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it as a static field; newArray
     * returns an array whose slots all start null.
     */
    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<NativeCrash> {
        override fun createFromParcel(parcel: Parcel): NativeCrash {
            return NativeCrash(parcel)
        }

        override fun newArray(size: Int): Array<NativeCrash?> {
            return arrayOfNulls(size)
        }
    }
}
