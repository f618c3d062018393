package checkout

import address.OpenAddressesBsdParams

/** The new cart's request to open the addresses sheet (`AddressNavigation.OpenAddressesBsd`) with its parameters. */
data class CartStartupModel(val params: OpenAddressesBsdParams)
