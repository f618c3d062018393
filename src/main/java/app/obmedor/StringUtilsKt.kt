package app.obmedor

import kotlin.Pair

/**
 * An empty array gives "" rather than "[]", e.g. [1, 2] gives "[1, 2]".
 */
fun IntArray.arrayToString() =
    if (this.isEmpty()) ""
    else this.contentToString()

/**
 * Elements containing "|;|" cannot be split back apart unambiguously.
 */
fun joinSegments(list: List<Any>) =
    list.joinToString("|;|") { it.toString() }

// Функция для удаления числа из начала строки
fun String.stripLeadingNumber(): String {
    val regex = """^\d+\s*(.*)""".toRegex() // Регулярное выражение для удаления чисел в начале строки
    // "12  Apples" gives "Apples"; with no leading digits the string comes back unchanged and
    // untrimmed.
    return regex.find(this)?.groupValues?.get(1)?.trim() ?: this
}

/**
 * Checks if an integer is within a given range (inclusive).
 *
 * @param pair The range bounds to check against: first is the lower bound, second is the upper bound.
 * @return `true` if the value is within the range, `false` otherwise.
 */
fun Int.isInRange(pair: Pair<Int, Int>): Boolean {
    // If first is greater than second the range is empty and the result is always false.
    return this in pair.first..pair.second
}

/**
 * Converts a Boolean value to an Integer: TRUE = 1, FALSE = 0.
 *
 *
 * @sample
 * ```
 * val activeInt = true.toInt()   // 1
 * val deletedInt = false.toInt() // 0
 * ```
 *
 * @receiver The Boolean value to be converted.
 * @return `1` if the receiver is `true`, `0` if the receiver is `false`.
 */
fun Boolean.toInt(): Int = if (this) 1 else 0
