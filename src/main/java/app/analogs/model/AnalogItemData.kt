/*
 * Holds one analog offer's display data; all defaults let it be built empty.
 */
package app.analogs.model

data class AnalogItemData(
    val offerId: String = "",
    val name: String = "",
    val picture: String = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val discount: Double = 0.0,
    val unitQuantity: Int = 0,
    val isAdded: Boolean = false,
)
