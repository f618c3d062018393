/*
 * Identifies a promo by id and position; the catalogue flag is read-only.
 */
package app.command

data class ShowPromoDetailsCommand(
    val promoId: String,
    val promoPosition: Int,
    private val openFromCatalogue: Boolean,
) : Command2 {

    val isOpenFromCatalogue: Boolean
        get() = openFromCatalogue
}
