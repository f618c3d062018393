/*
 * Holds the identifying data for a clickstream session (device, session, user, app build and
 * language fields, plus custom identifiers and utm values) and converts it to and from JSON and an
 * Android Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together. copyWithChange builds updated instances from separate
 * copies of the list and map, while the constants in the companion name the identifier keys it
 * manages.
 */
package platform.mobile.clickstream.models.meta

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.base.PropertyMapSerializer
import platform.mobile.clickstream.utils.readStringMap
import platform.mobile.clickstream.utils.writeStringMap

/**
 * JSON uses the default kotlinx Json configuration, and any property missing from the input falls
 * back to its default shown here.
 */
@Serializable
data class ClickstreamProfile(
    val deviceId: String = "",
    val sessionId: String = "",
    val hashUserLoginId: String = "",
    val appBuild: String = "",
    val appDistributor: String = "",
    val clientBlock: String = "",
    val appVersion: String = "",
    val applicationLanguage: String = "",
    val appVersionNumber: String = "",
    val customIdentifiers: MutableList<AnalyticsProperty> = mutableListOf(),
    @Serializable(with = PropertyMapSerializer::class)
    val utm: MutableMap<String, String> = mutableMapOf()
) : Parcelable {
    /**
     * Naming the companion CREATOR is what lets Android find the Parcelable.Creator for this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<ClickstreamProfile> {
        const val SB_CLIENT_ID = "sbClientId"
        const val PHONE_NUMBER = "phoneNumber"
        const val EMAIL = "email"

        override fun createFromParcel(parcel: Parcel): ClickstreamProfile {
            return ClickstreamProfile(parcel)
        }

        override fun newArray(size: Int): Array<ClickstreamProfile?> {
            return arrayOfNulls(size)
        }

        /**
         * Malformed JSON makes decodeFromString throw instead of returning a default profile.
         */
        fun getFromJson(jsonStr: String): ClickstreamProfile {
            return Json.decodeFromString(serializer(), jsonStr)
        }
    }

    /**
     * A null string read from the parcel becomes "", so a parcelled profile never has null text
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", //deviceId
        parcel.readString() ?: "", //sessionId
        parcel.readString() ?: "", //hashUserLoginId
        parcel.readString() ?: "", //appBuild
        parcel.readString() ?: "", //appDistributor
        parcel.readString() ?: "", //clientBlock
        parcel.readString() ?: "", //appVersion
        parcel.readString() ?: "", //applicationLanguage
        parcel.readString() ?: "" //appVersionNumber
    ) {
        // These read into the empty defaults created by the primary constructor, after the nine
        // strings, matching the tail of writeToParcel.
        parcel.readTypedList(this.customIdentifiers, AnalyticsProperty.CREATOR)
        parcel.readStringMap(this.utm)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(sessionId)
        parcel.writeString(hashUserLoginId)
        parcel.writeString(appBuild)
        parcel.writeString(appDistributor)
        parcel.writeString(clientBlock)
        parcel.writeString(appVersion)
        parcel.writeString(applicationLanguage)
        parcel.writeString(appVersionNumber)
        parcel.writeTypedList(customIdentifiers)
        parcel.writeStringMap(utm)
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // null leaves the list as is, an empty value removes the key, anything else adds or updates it
    private fun MutableList<AnalyticsProperty>.addOrIgnore(key: String, value: String?) {
        if (value == null) return
        if (value.isEmpty()) {
            this.removeIf { p -> p.key == key }
            return
        }

        val u = this.firstOrNull { p -> p.key == key }
        if (u == null) {
            this.add(
                AnalyticsProperty(key, value)
            )
        } else {
            u.value = value
        }
    }

    /**
     * Null arguments keep the current value, but "" for a plain field does overwrite it with an
     * empty string, whereas "" for sbClientId, phoneNumber or email removes that identifier. For
     * example, email = "" with an existing "email" entry drops the entry, and phoneNumber = "123"
     * with none appends one.
     */
    fun copyWithChange(
        deviceId: String? = null,
        sessionId: String? = null,
        hashUserLoginId: String? = null,
        appBuild: String? = null,
        appDistributor: String? = null,
        clientBlock: String? = null,
        appVersion: String? = null,
        applicationLanguage: String? = null,
        appVersionNumber: String? = null,
        sbClientId: String? = null,
        phoneNumber: String? = null,
        email: String? = null,
        customIdentifier: Pair<String, String?>? = null,
        utm: Map<String, String>? = null
    ): ClickstreamProfile {
        // The identifiers go through copy() and the map through toMutableMap() before addOrIgnore
        // mutates them.
        val c = ClickstreamProfile(
            deviceId = deviceId ?: this.deviceId,
            sessionId = sessionId ?: this.sessionId,
            hashUserLoginId = hashUserLoginId ?: this.hashUserLoginId,
            appBuild = appBuild ?: this.appBuild,
            appDistributor = appDistributor ?: this.appDistributor,
            clientBlock = clientBlock ?: this.clientBlock,
            appVersion = appVersion ?: this.appVersion,
            applicationLanguage = applicationLanguage ?: this.applicationLanguage,
            appVersionNumber = appVersionNumber ?: this.appVersionNumber,
            customIdentifiers = customIdentifiers.mapTo(mutableListOf()) { it.copy() },
            utm = this.utm.toMutableMap()
        )

        c.customIdentifiers.addOrIgnore( SB_CLIENT_ID, sbClientId )
        c.customIdentifiers.addOrIgnore( PHONE_NUMBER, phoneNumber )
        c.customIdentifiers.addOrIgnore( EMAIL, email )
        // A pair with an empty key is ignored; a pair like ("k", null) passes the check but
        // addOrIgnore then leaves the list unchanged.
        if (customIdentifier?.first != null && customIdentifier.first.isNotEmpty()){
            c.customIdentifiers.addOrIgnore( customIdentifier.first,  customIdentifier.second )
        }
        // A null or empty map keeps the existing utm entries, so this method cannot clear them; a
        // non-empty map replaces them entirely.
        if (utm != null && utm.isNotEmpty()) {
            c.utm.clear()
            c.utm.putAll(utm)
        }

        return c
    }

    /**
     * Returns a copy of this profile.
     */
    fun copyToJava(): ClickstreamProfile {
        // Data class copy passes the same customIdentifiers list and utm map references, so
        // changes to them are visible through both instances.
        return this.copy()
    }

    /**
     * Returns the value of the custom identifier with the given key, or null if there is none.
     */
    fun getCustomIdentifierByKey(key: String): String? {
        if (customIdentifiers.isEmpty()) return null
        // If several identifiers share a key, the value of the first one in list order is
        // returned.
        return customIdentifiers.firstOrNull {
            it.key == key
        }?.value
    }

    fun getJsonString(): String {
        return Json.encodeToString(serializer(), this)
    }
}
