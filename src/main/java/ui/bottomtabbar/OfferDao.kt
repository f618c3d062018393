package ui.bottomtabbar

/** The badge of a bottom-bar item: a number (Count) or a plain dot (Dot). */
sealed class OfferDao {
    data class Count(val count: Int) : OfferDao()
    data object Dot : OfferDao()

    /** A count badge shows only for a positive count; a dot always shows. */
    fun isVisible(): Boolean = when (this) {
        is Count -> count > 0
        Dot -> true
    }
}
