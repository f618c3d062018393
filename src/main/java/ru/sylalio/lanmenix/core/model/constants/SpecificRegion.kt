/*
 * Two fixed regions, each pairing a numeric id with its Russian display name.
 */
package ru.sylalio.lanmenix.core.model.constants

enum class SpecificRegion(val id: Int, val regionName: String) {
    MOSCOW(672, "Москва"),
    SAINT_PETERSBURG(618, "Санкт-Петербург")
}
