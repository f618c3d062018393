/*
 * Bundles the screen's aid kit, list items, buy-all button and loading flags; the defaults mean
 * empty, hidden and not loading.
 */
package aidkit.state

import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo

data class AidKitState(
    val aidKit: AidKitRepo? = null,
    val list: List<AidKitListItem> = emptyList(),
    val buttonBuyAllState: ButtonBuyAllState = ButtonBuyAllState.Hidden,
    val loadingState: LoadingState = LoadingState(),
)
