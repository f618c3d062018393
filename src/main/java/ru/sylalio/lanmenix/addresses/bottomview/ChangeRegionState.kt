/*
 * States shaped like the address list states but over ListAddressesState; the loading flag is
 * private, so only the subclass tells it apart.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import addresses.state.ListAddressesState

sealed class ChangeRegionState(private val loading: Boolean,
                               open val listState: ListAddressesState?) {

    object ChangeRegionHidden: ChangeRegionState(true, null)

    data class ShowList(override val listState: ListAddressesState) : ChangeRegionState(true, listState)

    data class ChangeRegionLoading(override val listState: ListAddressesState) : ChangeRegionState(false, listState)

}
