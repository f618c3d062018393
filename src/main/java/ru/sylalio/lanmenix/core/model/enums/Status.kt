package ru.sylalio.lanmenix.core.model.enums

/**
 * Three plain load states with no properties; reordering them changes their ordinals.
 */
enum class Status {
    LOADING,
    COMPLETE,
    ERROR
}
