/*
 * Describes one pickup point as a serializable model and derives display and filtering facts from
 * its fields. The derived values are the metro line colour, round-the-clock opening and whether
 * online payment counts. A companion factory builds a blank point from just an id and a region.
 * Equality, hashing and text form are written out by hand over every constructor property, so all
 * three must be updated together when a property is added.
 */
package delivery.model

import android.graphics.Color
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
class PickupPoint(
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val info: String,
    val name: String,
    val phone: String,
    val timeSchedule: String,
    val isPartner: Boolean,
    val cashOnly: Boolean,
    val metro: MetroInfo?,
    @Contextual
    val timestamp: Date,
    val isOnlinePaymentAvailable: Boolean,
    val shelfLife: Long = 5L,
    val regionId: Int,
    val isOnlyForOrdersHistory: Boolean,
    val chargeServiceFee: Double,
    val counterparty: CounterpartyRepo
) : RepoModel {
    // Metro line colour, or null when the metro or its colour is missing or blank
    val metroColor: Int?
        get() {
            // The blank check keeps Color.parseColor away from empty or whitespace strings, which
            // it cannot parse. A value such as "#FF0000" becomes the packed colour int.
            metro?.color?.takeIf { !it.isBlank() }?.let {
                return Color.parseColor(it)
            }
            return null
        }

    /**
     * This is a substring test on the lowercased schedule, so "Круглосуточно, без выходных" also
     * matches. The lowercasing follows the device's default locale.
     */
    fun isRoundTheClock() = timeSchedule.lowercase(Locale.getDefault()).contains("круглосуточно")
    /**
     * With onlyLanmenix set, partner points never count as available online, even when they accept
     * online payment.
     */
    fun isAvailableOnline(onlyLanmenix: Boolean) = if (onlyLanmenix) {
        // For example, a partner point with online payment gives false here but true in the else
        // branch. A non-partner point with online payment gives true in both.
        !isPartner && isOnlinePaymentAvailable
    } else {
        isOnlinePaymentAvailable
    }

    /**
     * Each call stamps timestamp with the current time, so two empty points made in different
     * milliseconds are not equal.
     */
    companion object {
        // Placeholder point carrying only an id and a region
        fun empty(id: Int = 0, regionId: Int = -1): PickupPoint = PickupPoint(
            id = id,
            latitude = 0.0,
            longitude = 0.0,
            address = "",
            info = "",
            name = "",
            phone = "",
            timeSchedule = "",
            isPartner = false,
            cashOnly = false,
            metro = MetroInfo("", ""),
            timestamp = Date(),
            isOnlinePaymentAvailable = false,
            regionId = regionId,
            isOnlyForOrdersHistory = false,
            chargeServiceFee = 0.0,
            counterparty = CounterpartyRepo()
        )
    }

    /**
     * Every constructor property takes part, including timestamp, so points differing only in load
     * time are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickupPoint) return false

        if (id != other.id) return false
        // Doubles are compared with compareTo, which treats NaN as equal to itself and 0.0 as
        // different from -0.0. This matches Double.hashCode, so equal points hash alike.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (address != other.address) return false
        if (info != other.info) return false
        if (name != other.name) return false
        if (phone != other.phone) return false
        if (timeSchedule != other.timeSchedule) return false
        if (isPartner != other.isPartner) return false
        if (cashOnly != other.cashOnly) return false
        if (metro != other.metro) return false
        if (timestamp != other.timestamp) return false
        if (isOnlinePaymentAvailable != other.isOnlinePaymentAvailable) return false
        if (shelfLife != other.shelfLife) return false
        if (regionId != other.regionId) return false
        if (isOnlyForOrdersHistory != other.isOnlyForOrdersHistory) return false
        if (chargeServiceFee.compareTo(other.chargeServiceFee) != 0) return false
        if (counterparty != other.counterparty) return false

        return true
    }

    /**
     * Each field is folded in with the usual multiply-by-31 step, in the same order and over the
     * same fields as equals. This keeps equal objects at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + timeSchedule.hashCode()
        result = 31 * result + isPartner.hashCode()
        result = 31 * result + cashOnly.hashCode()
        result = 31 * result + (metro?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + isOnlinePaymentAvailable.hashCode()
        result = 31 * result + shelfLife.hashCode()
        result = 31 * result + regionId.hashCode()
        result = 31 * result + isOnlyForOrdersHistory.hashCode()
        result = 31 * result + chargeServiceFee.hashCode()
        result = 31 * result + counterparty.hashCode()
        return result
    }

    override fun toString(): String {
        return "PickupPoint(id=$id, latitude=$latitude, longitude=$longitude, address=$address, info=$info, " +
                "name=$name, phone=$phone, timeSchedule=$timeSchedule, isPartner=$isPartner, cashOnly=$cashOnly, " +
                "metro=$metro, timestamp=$timestamp, isOnlinePaymentAvailable=$isOnlinePaymentAvailable, " +
                "shelfLife=$shelfLife, regionId=$regionId, isOnlyForOrdersHistory=$isOnlyForOrdersHistory, " +
                "chargeServiceFee=$chargeServiceFee, counterparty=$counterparty)"
    }
}
