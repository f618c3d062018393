/*
 * Pairs city input modes with titles; AUTO_DETECT's title is automatically_detect.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class CityInputType(val title: String) {
    LIST("list"),
    TYPE_IN("type in"),
    AUTO_DETECT("automatically_detect")
}
