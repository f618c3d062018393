package screens

/** A section a screen shows; value is the name it is tracked under. */
enum class Section {
    SearchHistorySuggests,
    SearchPopularSuggests;

    val value: String get() = name
}
