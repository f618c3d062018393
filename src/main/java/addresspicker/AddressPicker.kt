package addresspicker

import addresssource.AddressSource
import androidx.fragment.app.FragmentManager
import ru.sylalio.lanmenix.core.model.enums.metabase.DeliveryAddressPage

/** Shows the saved-address picker over [fragmentManager]; the chosen id comes back as the "KEY_CHANGE_ADDRESS" result. */
interface AddressPicker {
    fun show(fragmentManager: FragmentManager, args: AddressPickerArgs)
}

data class AddressPickerArgs(
    val requestCode: Int,
    val page: DeliveryAddressPage,
    val source: AddressSource,
    val selectedAddressId: Int,
)
