package app.catalog.state

/** A tap on a category tab above a horizontal offer list. */
sealed interface OfferDao {
    data class SelectCategory(val categoryId: String) : OfferDao
}
