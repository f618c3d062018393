/*
 * Counterparty message: either a server-supplied text or no message at all.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

sealed class OptionalMessage {
    data class ServerError(val message: String) : OptionalMessage()
    object EmptyMessage : OptionalMessage()
}
