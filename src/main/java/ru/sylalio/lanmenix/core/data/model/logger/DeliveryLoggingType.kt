/*
 * Delivery kinds for logging, each carrying its event key string.
 */
package ru.sylalio.lanmenix.core.data.model.logger

enum class DeliveryLoggingType(val eventKey: String) {
    FAST_DELIVERY("fastDelivery"), REGULAR_DELIVERY("regularDelivery")
}
