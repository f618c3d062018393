/*
 * Wraps the first aid kit list state, defaulting to loading.
 */
package main.block

import app.firstaidkit2.MainFirstAidKitListState as AidKitState

data class MainAidKitBlockState(val state: AidKitState = AidKitState(isLoading = true)) : ComposableType {
    /**
     * Hidden once loaded with an empty stateList.
     */
    override fun shouldHide(): Boolean = !state.isLoading && state.stateList.isEmpty()
}
