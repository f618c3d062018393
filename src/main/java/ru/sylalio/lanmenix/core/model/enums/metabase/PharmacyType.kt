package ru.sylalio.lanmenix.core.model.enums.metabase

/**
 * PARTNER's title is in Russian, while LANMENIX's is in Latin letters.
 */
enum class PharmacyType(val title: String) {
    LANMENIX("Lanmenix"),
    PARTNER("Партнерская"),
}
