package ru.sylalio.lanmenix.core.common.model.enums

import hj.j_2
import oj.q_2

/**
 * Both COPPER and the older "BASE" decode to COPPER, so both names stay readable.
 */
@j_2
enum class BranoNexLevel(val value: String) {
    START("START"),
    // Also accepted under the legacy name "BASE" when decoding.
    @q_2("BASE")
    COPPER("COPPER"),
    SILVER("SILVER"),
    GOLD("GOLD"),
    PLATINUM("PLATINUM");
}
