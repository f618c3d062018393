/*
 * Turns a tapped pharmacy into a Select event on the contract, as an object remember can keep.
 */
package app.pickup.points

import app.pharmacies.PharmacyEvent
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

class PharmacyClickHandler(
    private val contract: PickupPointsContract,
) : (PharmacyUiModel) -> Unit {

    override fun invoke(pharmacy: PharmacyUiModel) {
        contract.onEvent(PharmacyEvent.Select(pharmacy))
    }

}
