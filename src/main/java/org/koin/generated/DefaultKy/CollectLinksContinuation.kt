package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.update

suspend fun SessionViewModel.collectLinks() {
    // The cast throws ClassCastException if storageATRepository is not a WebLinkEventBus.
    (storageATRepository as WebLinkEventBus).linkFlow.collect { link ->
        val newState = LinkState(link.first, link.second)
        mutableTokenState.update { newState }
    }
}
