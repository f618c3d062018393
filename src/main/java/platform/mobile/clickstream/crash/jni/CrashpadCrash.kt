/*
 * Describes one crash report returned by the native layer and makes it Parcelable. Four strings
 * and then a long are written in a fixed order and read back in that same order. The two JSON
 * strings are stored as they are and parsed into profile objects only when asked for.
 */
package platform.mobile.clickstream.crash.jni

import android.os.Parcel
import android.os.Parcelable
import platform.mobile.clickstream.models.meta.ClickstreamProfile

data class CrashpadCrash(
    val uuid: String,
    val dumpFilePath: String,
    val clickstreamMeta: String,
    val clickstreamProfile: String,
    val creationTime: Long,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change on one side
     * alone would put values into the wrong properties. Null strings become empty strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readLong(),
    )

    /**
     * Parses the stored JSON on each call; both getters return a ClickstreamProfile, the meta one
     * included.
     */
    fun getMeta(): ClickstreamProfile = ClickstreamProfile.CREATOR.getFromJson(clickstreamMeta)

    fun getProfile(): ClickstreamProfile = ClickstreamProfile.CREATOR.getFromJson(clickstreamProfile)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(dumpFilePath)
        parcel.writeString(clickstreamMeta)
        parcel.writeString(clickstreamProfile)
        parcel.writeLong(creationTime)
    }

    companion object CREATOR : Parcelable.Creator<CrashpadCrash> {
        override fun createFromParcel(parcel: Parcel): CrashpadCrash {
            return CrashpadCrash(parcel)
        }

        override fun newArray(size: Int): Array<CrashpadCrash?> {
            return arrayOfNulls(size)
        }
    }
}
