package ru.sylalio.lanmenix.core.common.model.enums

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Both COPPER and the older "BASE" decode to COPPER, so both names stay readable.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
enum class BranoNexLevel(val value: String) {
    START("START"),
    // Also accepted under the legacy name "BASE" when decoding.
    @JsonNames("BASE")
    COPPER("COPPER"),
    SILVER("SILVER"),
    GOLD("GOLD"),
    PLATINUM("PLATINUM");
}
