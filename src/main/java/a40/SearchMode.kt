package a40

/** What the address search looks for. */
enum class SearchMode { ANY }
