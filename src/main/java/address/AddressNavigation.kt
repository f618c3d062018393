/*
 * Closed set of navigation targets: an OpenAddressesBsd sheet with its parameters, or a map.
 */
package address

sealed interface AddressNavigation {

    data class OpenAddressesBsd(
        val params: OpenAddressesBsdParams,
    ) : AddressNavigation

    data class OpenMap(
        val showDelete: Boolean,
    ) : AddressNavigation
}
