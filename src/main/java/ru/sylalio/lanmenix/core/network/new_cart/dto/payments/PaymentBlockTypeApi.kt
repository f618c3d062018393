/*
 * Declares the payment block types that kotlinx serialization reads and writes, mapping each
 * constant to the wire string in its SerialName.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.payments

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
enum class PaymentBlockTypeApi : NetworkModel {

    @SerialName("")
    EMPTY,
    @SerialName("main")
    MAIN,
    @SerialName("short")
    SHORT
}
