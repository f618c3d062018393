/*
 * Five rating levels with marks 1 to 5; only marks 4 and 5 count as positive.
 */
package ru.sylalio.lanmenix.order_evaluate.models

enum class OrderRating(val isPositive: Boolean, val mark: Int) {
    ANGRY(false, 1),
    SAD(false, 2),
    NEUTRAL(false, 3),
    CONTENT(true, 4),
    HAPPY(true, 5);
}
