/*
 * Pairs three view states with lowercase title strings matching their names.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class AddressViewStatus(val title: String) {
    ADDRESS("address"),
    CITY("city"),
    EMPTY("empty")
}
