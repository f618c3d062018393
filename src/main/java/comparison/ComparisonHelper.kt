package comparison

/** Comparisons in the form the checkout's offer rows call them (nulls first, then natural order). */
object ComparisonHelper {
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
