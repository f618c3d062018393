/*
 * Repository model pairing an address zone check with a delivery flag.
 */
package ru.sylalio.lanmenix.core.data.model.delivery

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class AddressZoneInfo(
    val isInZone: Boolean,
    val erMoDeliveryEnabled: Boolean,
): RepoModel {

    /**
     * True only when both flags are true; either being false yields false.
     */
    val isDeliveryEnabledForUser: Boolean get() = isInZone && erMoDeliveryEnabled
}
