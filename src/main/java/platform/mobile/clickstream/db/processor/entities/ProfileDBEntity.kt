/*
 * Stores app, session and device identity as rows of the Room table Profile, with two nullable
 * string maps for custom identifiers and utm values. Equality and hashing are written by hand over
 * the same eleven content fields, which keeps hashCode consistent with equals.
 */
package platform.mobile.clickstream.db.processor.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Profile")
data class ProfileDBEntity(
    @PrimaryKey(autoGenerate = true) var ownId: Int = 0,
    val deviceId: String = "",
    val sessionId: String = "",
    val hashUserLoginId: String = "",
    val appBuild: String = "",
    val appDistributor: String = "",
    val clientBlock: String = "",
    val appVersion: String = "",
    val applicationLanguage: String = "",
    val appVersionNumber: String = "",
    var customIdentifiers: Map<String, String>? = null,
    var utm: Map<String, String>? = null,
) {

    // ownId is left out, so profiles with the same content are equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match rather than an is-check, so an object of any other class
        // is never equal to a profile.
        if (javaClass != other?.javaClass) return false

        other as ProfileDBEntity

        // The maps compare by entries, so two profiles with equal map contents but different map
        // instances are equal; a null map equals only another null map.
        return deviceId == other.deviceId &&
            sessionId == other.sessionId &&
            hashUserLoginId == other.hashUserLoginId &&
            appBuild == other.appBuild &&
            appDistributor == other.appDistributor &&
            clientBlock == other.clientBlock &&
            appVersion == other.appVersion &&
            applicationLanguage == other.applicationLanguage &&
            appVersionNumber == other.appVersionNumber &&
            customIdentifiers == other.customIdentifiers &&
            utm == other.utm
    }

    /**
     * Combines the fields in the same order as equals with the multiply-by-31 scheme; a null map
     * adds 0, so a profile whose strings are all empty and whose maps are null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + hashUserLoginId.hashCode()
        result = 31 * result + appBuild.hashCode()
        result = 31 * result + appDistributor.hashCode()
        result = 31 * result + clientBlock.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + applicationLanguage.hashCode()
        result = 31 * result + appVersionNumber.hashCode()
        result = 31 * result + (customIdentifiers?.hashCode() ?: 0)
        result = 31 * result + (utm?.hashCode() ?: 0)
        return result
    }
}
