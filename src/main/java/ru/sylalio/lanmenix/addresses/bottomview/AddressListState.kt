/*
 * Sealed address list states; each subclass sets the base loading flag: true for AddressListHidden
 * and ShowList, false for ChangeRegionLoading.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import addresses.state.AddressesListState

sealed class AddressListState(
    val loading: Boolean,
    open val listState: AddressesListState?
) {
    /**
     * The only state whose listState is null.
     */
    object AddressListHidden : AddressListState(true, null)
    data class ShowList(override val listState: AddressesListState) :
        AddressListState(true, listState)
    data class ChangeRegionLoading(override val listState: AddressesListState) :
        AddressListState(false, listState)
}
