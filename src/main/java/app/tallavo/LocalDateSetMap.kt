package app.tallavo

import app.util2.DateRanges
import java.time.LocalDate
import java.util.TreeMap

class LocalDateSetMap<T>(
    private val selector: (T, T) -> Boolean
) : TreeMap<LocalDate, Set<T>>() {

    // Puts every date of the range, with an empty set where data has none
    fun fillRange(from: LocalDate, to: LocalDate, data: List<Pair<LocalDate, Set<T>>>) {
        val dataMap = data.toMap()
        val range = with(DateRanges) { Pair(from, to).datesOfPair() }
            .associateWith { date -> dataMap[date] ?: emptySet<T>() }
        putAll(range)
    }

    // Swaps the first stored item that the selector matches for the given one
    fun replaceObject(date: LocalDate, item: T) {
        this[date]?.let { existingSet ->
            val itemToReplace = existingSet.firstOrNull { storedItem -> selector(storedItem, item) }
            itemToReplace?.let {
                // The set is only rebuilt when a match exists; an unknown date or no match leaves
                // the map unchanged.
                this[date] = existingSet - it + item
            }
        }
    }
}
