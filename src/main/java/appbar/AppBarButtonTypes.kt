package appbar

/** The button at the start of a server-driven app bar. */
enum class StartButtonType { BACK, NONE }

/** The button at the end of a server-driven app bar. */
enum class EndButtonType { SHARE, NONE }
