package wv

/** A screen event the app's logger records, with the screen's tag. */
sealed class AppScreen(val tag: String) {
    class Shown(tag: String) : AppScreen(tag)
}
