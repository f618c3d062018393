/*
 * Maps a route string to a constant by exact match on value, falling back to ERROR.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class RouteType(val value: String) {
    MESSAGES_UPDATE("messages_update"),
    ORDER_STATUS_CHANGE("order_status_change"),
    ERROR("");

    companion object {
        /**
         * Declared to return Enum<*>, so callers need a cast to RouteType to read value.
         */
        fun from(s: String): Enum<*> {
            return RouteType.values().find { it.value == s } ?: ERROR
        }
    }
}
