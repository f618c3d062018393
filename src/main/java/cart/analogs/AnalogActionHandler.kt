package cart.analogs

import app.analogs.model.AnalogItemData
import app.mvi.ScopedDelegate

/** Handles the cart analogs block's taps (AnalogsComponent): the chosen analog goes into the cart. */
interface AnalogActionHandler : ScopedDelegate {
    fun addOffer(analog: AnalogItemData)
}
