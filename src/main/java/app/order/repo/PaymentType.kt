/*
 * Lists the payment codes exchanged with the server. Each entry's SerialName and value hold the
 * same wire string, and isOnlinePayment is true only for card, bnpl and sbp.
 */
package app.order.repo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.order.model.PaymentType")
enum class PaymentType(val value: String, val isOnlinePayment: Boolean = false) {
    @SerialName("cash")
    COURIER_CASH("cash"),
    @SerialName("corporate_bill")
    CORPORATE_BILL("corporate_bill"),
    @SerialName("pickup_payment")
    PICKUP_PAYMENT("pickup_payment"),
    @SerialName("card")
    CARD("card", true),
    @SerialName("bnpl")
    BNPL("bnpl", true),
    @SerialName("sbp")
    SBP("sbp", true),
    ;


    companion object {
        /**
         * Looks up by exact, case-sensitive value: "sbp" gives SBP, while "SBP" or an unknown code
         * gives null.
         */
        fun fromCode(text: String): PaymentType? {
            return PaymentType.entries.firstOrNull { it.value == text }
        }
    }
}
