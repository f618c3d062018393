/*
 * Maps medicine type code strings to constants, with a lookup by exact code.
 */
package ru.sylalio.lanmenix.core.model.enums.offer

enum class MedicineType(val value: String) {
    RX("RX"),
    OTC("OTC"),
    SUPPLEMENT("БАД"),
    PF("ПФ");

    companion object {

        /**
         * Returns null when no value matches; the comparison is case-sensitive.
         */
        fun from(s: String): MedicineType? {
            for (type in entries) {
                if (type.value == s) {
                    return type
                }
            }
            return null
        }
    }
}
