/*
 * Names two location precision levels: house-level and city-level.
 */
package ru.sylalio.lanmenix.core.data.model.location

enum class LocationAccuracy {
    HOUSE,
    CITY
}
