/*
 * Review sort options whose toString returns the private display text, so name, not toString,
 * gives the constant's identifier.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class ReviewSortType(private val text: String) {
    DATE("Новые"),
    RATING_DESC("Положительные ↑"),
    RATING_ASC("Отрицательные ↓"),
    LIKE("Самые полезные");

    override fun toString(): String {
        return text
    }
}
