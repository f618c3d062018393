/*
 * Lists installment icon kinds for kotlinx serialization.
 */
package app.promo2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.promo.model.InstallmentIconType")
enum class InstallmentIconType(private val value: String) {
    @SerialName("cart")
    CART("cart"),

    @SerialName("car")
    CAR("car"),

    @SerialName("points")
    POINTS("points"),

    @SerialName("card")
    CARD("card"),

    // No serial name: serialized under the entry name
    UNKNOWN("unknown")
}
