/*
 * Draws one list position as a pharmacy card whose two callbacks both send Select events to the
 * contract.
 */
package app.pickup.points

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.image.ImageLoader2
import pharmacy.ui.PharmacyDetailsCard
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

class PharmacyItemContent(
    private val list: List<PharmacyUiModel>,
    private val imageLoader: ImageLoader2,
    private val contract: PickupPointsContract
) {

    @Composable
    fun renderItem(index: Int) {
        // An out-of-range index throws; the caller sizes the list from this same list.
        val pharmacy = list[index]
        PharmacyDetailsCard(
            modifier = Modifier.padding(vertical = 8.dp),
            pharmacy = pharmacy,
            imageLoader = imageLoader,
            onSelectPharmacy = remember(contract) {
                PharmacyClickHandler(contract)
            },
            onOtherPharmacyClick = remember(contract, pharmacy) {
                // Also keyed on the pharmacy, as this handler holds the item and must be rebuilt
                // when another one lands here.
                PharmacySelectHandler(contract, pharmacy)
            }
        )
    }

}
