package config

/** Remote flags the legacy checkout host reads by their remote key; off unless the config turns them on. */
enum class RemoteFlag(val key: String) {
    FRC_IS_DELIVERY_PICKUP_IN_CART_ENABLED("frc_is_delivery_pickup_in_cart_enabled"),
}
