/*
 * Regex replacement function that appends each matched text to the shared MatchState and returns
 * an empty string, so matches are removed from the result.
 */
package app.payment

import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

class MatchValueCollector(
    val resultHolder: Ref.ObjectRef<MatchState>
) : (MatchResult) -> String {
    override fun invoke(result: MatchResult): String {
        resultHolder.apply {
            val current = element
            val mutableValues = current.values.toMutableList()
            mutableValues.add(result.value)

            // The holder gets a new copy with the longer list instead of a change to the old
            // state.
            element = current.copy(values = mutableValues)
        }
        return ""
    }
}
