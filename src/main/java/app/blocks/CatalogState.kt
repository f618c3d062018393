/*
 * Holds one immutable snapshot of catalog screen state. A change is made by copying it with new
 * values.
 */
package app.blocks

data class CatalogState(
    val uiBlocks: UiBlocks = UiBlocks(emptyList()),
    val isLoading: Boolean,
    val isError: Boolean = false,
    val fastDeliveryAddressAvailable: Boolean = false,
    val installmentAvailableByToggle: Boolean = false,
    val isWowSalesLabelEnabledByToggle: Boolean = false,
    val isShortShelfLifeToogleEnabled: Boolean = false,
    val spasiboEarnShowEnabledByToggle: Boolean = false,
    val cartItems: List<*> = emptyList<Any>(),
    val favorites: List<*> = emptyList<Any>(),
    val notifyOfferEanList: List<*> = emptyList<Any>(),
)
