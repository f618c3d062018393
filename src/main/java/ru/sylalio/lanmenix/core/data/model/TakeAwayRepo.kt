/*
 * Holds the pickup and delivery availability flags, both false by default, and decides whether the
 * chosen mode is available.
 */
package ru.sylalio.lanmenix.core.data.model

data class TakeAwayRepo(
    val isPickupAvailable: Boolean = false,
    val isDeliveryAvailable: Boolean = false,
) : RepoModel {

    fun isAvailable(isDelivery: Boolean, deliveryTabsEnabled: Boolean): Boolean {
        return when {
            // With delivery tabs disabled, any mode counts as available even when both flags are
            // false.
            !deliveryTabsEnabled -> true
            isDelivery -> isDeliveryAvailable
            else -> isPickupAvailable
        }
    }
}
