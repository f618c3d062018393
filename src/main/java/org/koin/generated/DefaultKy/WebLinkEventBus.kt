package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The SDK's in-memory app-token and SSO-link state ([RamStorage], "ATRamStorage"): the last status
 * the token handler posted, and the links to open (web link with the partner's colour, SSO link
 * models), each replayed to a late collector. Nothing is persisted.
 */
class WebLinkEventBus(val coroutineScopes: CoroutineScopes) : RamStorage {
    private val mutableStatus = MutableStateFlow<AppTokenStatus?>(null)
    val status: StateFlow<AppTokenStatus?> = mutableStatus.asStateFlow()

    /** (web link, partner colour) pairs, as SessionViewModel's link state reads them. */
    val linkFlow = MutableSharedFlow<Pair<String, Int?>>(replay = 1)

    /** SSO link models, as the SSO loading screen reads them. */
    val webLinks = MutableSharedFlow<LinkModel>(replay = 1)

    fun post(status: AppTokenStatus) {
        DiLogger2.log("ATRamStorage", "post - $status")
        mutableStatus.value = status
    }

    fun setLink(link: String, color: Int?) {
        coroutineScopes.ioScope.launch(block = SetLinkContinuation(link, color, this))
    }

    fun setWebLink(link: LinkModel) {
        coroutineScopes.ioScope.launch { WebLinkEmitter(this@WebLinkEventBus, link)() }
    }
}
