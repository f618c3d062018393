/*
 * Holds the chosen sort type, defaulting to NO_SORT.
 */
package app.sort

import ru.sylalio.lanmenix.core.common.model.enums.SortType

data class SortState(val sortType: SortType = SortType.NO_SORT)
