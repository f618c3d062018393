/*
 * Lists the sort choices, each with a display label, a sort field and an order, plus a separate
 * label for logging. fromValues turns a field and order pair back into an entry.
 */
package ru.sylalio.lanmenix.core.common.model.enums

enum class SortType(val value: String, val sort: String, val order: String) {
    /**
     * Empty sort and order mean fromValues with two empty strings also returns NO_SORT.
     */
    NO_SORT("Сортировка", "", ""),
    POPULARITY("По популярности", "popularity", "asc"),
    NAME_ASC("По названию (А - Я)", "name", "asc"),
    NAME_DESC("По названию (Я - А)", "name", "desc"),
    PRICE_ASC("По возрастанию цены", "price", "asc"),
    PRICE_DESC("По убыванию цены", "price", "desc"),
    RATING("По рейтингу", "rate", "desc");

    companion object {
        fun fromValues(sort: String, order: String): SortType {
            // Both fields must match: ("price", "desc") gives PRICE_DESC, while ("price", "") or
            // an unknown field gives NO_SORT.
            return entries.find { it.sort == sort && it.order == order } ?: NO_SORT
        }

        /**
         * All entries except NO_SORT, in this fixed order with RATING second, not declaration
         * order.
         */
        fun getSenseValues(): List<SortType> {
            return listOf(
                POPULARITY,
                RATING,
                PRICE_ASC,
                PRICE_DESC,
                NAME_ASC,
                NAME_DESC
            )
        }
    }

    fun getLogValue(): String {
        // The when has no else, so a new entry will not compile until it gets a log value here.
        return when(this) {
            NO_SORT -> "no_sort"
            POPULARITY -> "popular"
            NAME_ASC -> "A-Z"
            NAME_DESC -> "Z-A"
            PRICE_ASC -> "price_increase"
            PRICE_DESC -> "price_decrease"
            RATING -> "rating"
        }
    }
}
