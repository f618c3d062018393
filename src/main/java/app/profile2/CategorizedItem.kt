/*
 * Sealed hierarchy of items tagged with a SearchMode; ValueItem adds an arbitrary nullable value
 * and a selection flag.
 */
package app.profile2

internal sealed class CategorizedItem(private val category: SearchMode) {
    class ValueItem(
        category: SearchMode,
        val value: Any?,
        val selected: Boolean
    ) : CategorizedItem(category)
}
