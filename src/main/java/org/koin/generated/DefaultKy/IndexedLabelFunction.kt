/*
 * Joins prefix and value with a dash: prefix item and value 3 give item-3.
 */
package org.koin.generated.DefaultKy

class IndexedLabelFunction(private val prefix: String) : (Int) -> String {
    override operator fun invoke(value: Int): String {
        return "$prefix-$value"
    }
}
