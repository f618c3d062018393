/*
 * Pairs fast delivery states with titles, including REQUEST_ERROR for a failed request.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class FastDeliveryMetabaseStatus(val title: String) {
    ACTIVE("Active"),
    DISABLED("Disabled"),
    NON_WORKING("Hub is not active"),
    NOT_OPEN_HOURS("Non working hours"),
    REQUEST_ERROR("error while do request");
}
