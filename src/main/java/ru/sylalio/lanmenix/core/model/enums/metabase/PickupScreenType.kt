/*
 * Pairs pickup screen variants with lowercase titles.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class PickupScreenType(val title: String) {
    MAP("map"),
    LIST("list"),
    BOTTOM_SHEET("favorites_pharmacies"),
    ;

    companion object {
        /**
         * Maps the boolean to MAP or LIST only; it never yields BOTTOM_SHEET.
         */
        fun forPickupMapScreen(isOnMap: Boolean): PickupScreenType {
            return if (isOnMap) MAP else LIST
        }
    }
}
