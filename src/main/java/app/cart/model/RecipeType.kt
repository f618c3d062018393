package app.cart.model

/**
 * Типы рецептов
 * @param value Внутренний код типа рецепта
 */
enum class RecipeType(val value: String) {

    /**
     * Льготный рецепт.
     */
    BENEFIT("benefit"),

    /**
     * Выписан коммерческой клиникой.
     */
    COMMERCIAL("commercial"),

    /**
     * Рецепт не нужен.
     */
    NO_RECIPE(""),
    ;

    companion object {
        /**
         * Any unknown code, including an empty one, maps to NO_RECIPE rather than failing, so a
         * new server value reads as no prescription needed.
         */
        fun fromValue(value: String): RecipeType {
            return values().firstOrNull { it.value == value } ?: NO_RECIPE
        }
    }
}
