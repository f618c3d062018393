package ui.bottomtabbar

/** The badge of a bottom-bar item: a number (Count) or a plain dot (Dot). */
sealed class TabBarBadge {
    data class Count(val count: Int) : TabBarBadge()
    data object Dot : TabBarBadge()

    /** A count badge shows only for a positive count; a dot always shows. */
    fun isVisible(): Boolean = when (this) {
        is Count -> count > 0
        Dot -> true
    }
}
