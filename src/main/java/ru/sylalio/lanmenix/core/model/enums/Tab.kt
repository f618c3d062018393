/*
 * Tabs paired with integer indexes; from maps an index back to its tab.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class Tab(val value: Int) {
    MAIN(0),
    CATALOGUE(1),
    CART(2),
    FAVOURITES(3),
    PROFILE(4),
    NONE(-1);

    companion object {
        /**
         * Unknown indexes fall back to MAIN, not NONE: from(7) gives MAIN, while from(-1) gives
         * NONE.
         */
        fun from(i: Int): Tab {
            return values().find { it.value == i } ?: MAIN
        }
    }

}
