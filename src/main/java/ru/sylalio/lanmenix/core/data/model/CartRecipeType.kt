/*
 * Recipe types, each carrying a string value.
 */
package ru.sylalio.lanmenix.core.data.model

enum class CartRecipeType(val value: String) {
    BENEFIT("benefit"),
    COMMERCIAL("commercial"),
    NO_RECIPE("");

    companion object {
        /**
         * Any string that matches no value, such as "other", yields NO_RECIPE.
         */
        fun fromValue(value: String) = values().find { it.value == value } ?: NO_RECIPE
    }
}
