package app.search3

/** What the search list shows: history with popular suggests, or the live suggestions of the query. */
enum class SuggestMode {
    Suggests,
    History,
}
