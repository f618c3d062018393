/*
 * Serializable level enum whose constants carry their wire names.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class BranoNexLevelApi(val value: String) {
    START("START"),

    /**
     * Input "BASE" also decodes as COPPER.
     */
    @JsonNames("BASE")
    COPPER("COPPER"),
    SILVER("SILVER"),
    GOLD("GOLD"),
    PLATINUM("PLATINUM");
}
