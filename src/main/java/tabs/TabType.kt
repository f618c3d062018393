package tabs

/** Colour schemes of a tab with icon: each has its own background, text and icon colours. */
enum class TabType { PRIMARY, SECONDARY, TERTIARY }
