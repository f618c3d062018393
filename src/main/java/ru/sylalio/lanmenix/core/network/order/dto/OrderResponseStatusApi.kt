/*
 * Lists the status values an order response can carry, matched by their exact JSON string.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OrderResponseStatusApi(val value: String) {
    /**
     * An empty status string decodes to NONE, which is also the default in OrderResponseApi.
     */
    @SerialName("")
    NONE(""),
    @SerialName("norvoVoFail")
    SBER_LOYALTY_FAIL("norvoVoFail")
}
