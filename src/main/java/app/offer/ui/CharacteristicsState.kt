/*
 * Immutable product-characteristics value; as a data class it compares and copies by its five
 * fields.
 */
package app.offer.ui

data class CharacteristicsState(
    val shelfLifeExpired: Boolean,
    val ean: String,
    val vendor: String,
    val ingredients: String,
    val temperatureCondition: String,
)
