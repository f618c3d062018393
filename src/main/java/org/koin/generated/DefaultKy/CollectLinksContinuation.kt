package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.update

suspend fun SessionViewModel.collectLinks() {
    // The cast throws ClassCastException if ramStorage is not a WebLinkEventBus; after it, events
    // is reachable through the smart cast.
    ramStorage as WebLinkEventBus
    ramStorage.events.collect { link ->
        link ?: return@collect

        val newState = LinkState(link.first, link.second)
        mutableTokenState.update { newState }
    }
}
