/*
 * Sends a Select event for the pharmacy fixed at construction, fitting callbacks that pass no
 * argument.
 */
package app.pickup.points

import app.pharmacies.PharmacyEvent
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

class PharmacySelectHandler(
    private val contract: PickupPointsContract,
    private val pharmacy: PharmacyUiModel,
) : () -> Unit {

    override fun invoke() {
        contract.onEvent(PharmacyEvent.Select(pharmacy))
    }
}
