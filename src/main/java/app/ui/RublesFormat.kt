/*
 * Formats amounts as whole rubles, either bare or with Russian-locale digit grouping, and offers
 * the same functions through the RublesFormat object. Every variant truncates toward zero with
 * toInt, so 1234.99 shows as 1234, or as 1 234 ₽ when grouped.
 */
package app.ui

import java.text.NumberFormat
import java.util.Locale

fun formatRublesPlain(value: Double): String = "${value.toInt()} ₽"

fun formatRublesGrouped(value: Double): String =
    "${NumberFormat.getNumberInstance(Locale("ru", "RU")).format(value.toInt())} ₽"

fun formatNumberRu(value: Double): String =
    NumberFormat.getNumberInstance(Locale("ru", "RU")).format(value.toInt())

/** The same formats under the holder name the callers use (RublesFormat.formatRublesGrouped(..)). */
object RublesFormat {
    @JvmStatic fun formatRublesPlain(value: Double): String = app.ui.formatRublesPlain(value)
    @JvmStatic fun formatRublesGrouped(value: Double): String = app.ui.formatRublesGrouped(value)
    @JvmStatic fun formatNumberRu(value: Double): String = app.ui.formatNumberRu(value)
    @JvmStatic fun formatRublesWhole(value: Double): String = app.ui.formatRublesGrouped(value)
    @JvmStatic fun format(value: Number): String = app.ui.formatRublesGrouped(value.toDouble())
}
