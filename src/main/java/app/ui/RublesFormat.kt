package app.ui

import java.text.NumberFormat
import java.util.Locale

/**
 * toInt truncates toward zero: 1999.99 becomes "1999 ₽".
 */
fun formatRublesPlain(value: Double): String = "${value.toInt()} ₽"

/**
 * The Russian locale groups thousands with a space, so 1234567.8 becomes "1 234 567 ₽".
 */
fun formatRublesGrouped(value: Double): String =
    "${NumberFormat.getNumberInstance(Locale("ru", "RU")).format(value.toInt())} ₽"

fun formatNumberRu(value: Double): String =
    NumberFormat.getNumberInstance(Locale("ru", "RU")).format(value.toInt())
