package history

/** The bottom tabs selected, in order; a tab selected again moves to the top. */
class TabHistory {
    private val ids = ArrayList<Int>()

    fun push(id: Int) {
        ids.remove(id)
        ids.add(id)
    }

    /** True while a tab was selected before the current one. */
    fun hasPrevious(): Boolean = ids.size > 1

    /** The current tab's index in the history, -1 when empty. */
    fun getIndex(): Int = ids.size - 1

    /** Drops the current tab and gives the one selected before it, null when there is none. */
    fun pop(): Int? {
        if (!hasPrevious()) return null
        ids.removeAt(ids.size - 1)
        return ids.last()
    }
}
