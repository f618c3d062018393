package navigators

import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab

/** Opens pharmacy selection for an item on the given delivery tab. */
interface PharmacySelectionNavigator {
    fun open(itemId: Int, tab: DeliveryTypeTab)
}
