/*
 * Two routes: a typed query with its sort order, or the scanner opened with the source it came
 * from.
 */
package search

import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.model.enums.Source

/** Which search screen opens. */
sealed interface SearchDestination {
    data class Query(val query: String, val sortType: SortType) : SearchDestination
    data class Scanner(val source: Source) : SearchDestination
}
