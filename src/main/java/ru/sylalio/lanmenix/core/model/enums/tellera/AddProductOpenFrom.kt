/*
 * Pairs two entry points with string values in differing case styles.
 */
package ru.sylalio.lanmenix.core.model.enums.tellera

enum class AddProductOpenFrom(val value: String) {
    AID_KIT("aidKit"),
    SHOPPING_PLAN("shopping_plan")
}
