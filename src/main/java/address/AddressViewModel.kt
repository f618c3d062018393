package address

import androidx.lifecycle.ViewModel

/** The legacy home tab's address model, as its factory lambda asks Koin's factory for it (written bare: its one
 * called member, `loadAddress(AddressPage)`, is called only by the out AddressPageLoader). */
class AddressViewModel : ViewModel()
