/*
 * Holds optional user details for analytics events, with equality, hashing and toString over all
 * three nullable fields.
 */
package analytics3

import app.user.model.AuthType

/**
 * Класс данних о пользователе из моделей в событиях аналитики
 */
class EcommerceEventUserInfo(
    val currentRegionName: String? = null,
    val hasSberPrime: Boolean? = null,
    val authType: AuthType? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EcommerceEventUserInfo) return false

        if (currentRegionName != other.currentRegionName) return false
        // Nullable Booleans compare by value, so a null hasSberPrime is not equal to false here.
        if (hasSberPrime != other.hasSberPrime) return false
        if (authType != other.authType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash; for example, all three null gives 31*(31*0+0)+0 = 0.
        var result = currentRegionName?.hashCode() ?: 0
        result = 31 * result + (hasSberPrime?.hashCode() ?: 0)
        result = 31 * result + (authType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EcommerceEventUserInfo(currentRegionName=$currentRegionName, hasSberPrime=$hasSberPrime, authType=$authType)"
    }
}
