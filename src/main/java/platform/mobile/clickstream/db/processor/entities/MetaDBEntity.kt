/*
 * Describes the device and SDK context under an apiKey, plus optional custom identifiers. Equality
 * and hashing compare content only, so two records that differ only in ownId are equal and hash
 * alike.
 */
package platform.mobile.clickstream.db.processor.entities

internal data class MetaDBEntity(
    var ownId: Int = 0,

    val apiKey: String,

    val sdkVersion: String = "",

    val deviceVendor: String = "",

    val deviceModel: String = "",

    val deviceMemorySize: String = "",

    val operationSystemVersion: String = "",

    val systemLanguage: String = "",

    val screenSize: String = "",

    val applicationName: String = "",

    val deviceAbi: String = "",

    var customIdentifiers: Map<String, String>? = null
) {

    // ownId is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Returns false for null and for any object of another class.
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail after the class check above.
        other as MetaDBEntity

        // The maps are compared by content, so entry order does not matter and two null maps
        // match.
        return apiKey == other.apiKey &&
            sdkVersion == other.sdkVersion &&
            deviceVendor == other.deviceVendor &&
            deviceModel == other.deviceModel &&
            deviceMemorySize == other.deviceMemorySize &&
            operationSystemVersion == other.operationSystemVersion &&
            systemLanguage == other.systemLanguage &&
            screenSize == other.screenSize &&
            applicationName == other.applicationName &&
            deviceAbi == other.deviceAbi &&
            customIdentifiers == other.customIdentifiers
    }

    /**
     * Combines the fields that equals compares, in the same order, so equal records hash alike.
     * Each step multiplies by 31 and adds the next hash, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = apiKey.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + deviceVendor.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceMemorySize.hashCode()
        result = 31 * result + operationSystemVersion.hashCode()
        result = 31 * result + systemLanguage.hashCode()
        result = 31 * result + screenSize.hashCode()
        result = 31 * result + applicationName.hashCode()
        result = 31 * result + deviceAbi.hashCode()
        // A null map adds 0. An empty map also hashes to 0, so both give the same hash even though
        // equals treats them as different.
        result = 31 * result + (customIdentifiers?.hashCode() ?: 0)
        return result
    }
}
