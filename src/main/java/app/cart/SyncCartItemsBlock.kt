/*
 * Forwards one sync step's data to CartSync.applyCartChanges and renames the arguments on the way:
 * result becomes itemsApi, res becomes cartItems and traceParentId becomes traceParentWithSpan.
 */
package app.cart

import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi

internal suspend fun syncCartItemsBlock(
    cartSync: CartSync,
    savedCart: List<PostCartItemApi>,
    dbCart: List<CartItemDbModel>,
    repoCart: List<RepoModel>,
    result: List<NetworkModel>,
    res: List<PostCartItemApi>,
    buttonType: ButtonType,
    eventSource: EventSource,
    source: Source?,
    traceParentId: Pair<CartRepoImpl?, SpanId?>,
) {
    // Every argument is passed through as received and nothing is computed here, so the caller
    // must supply lists that the sync step has already prepared.
    cartSync.applyCartChanges(
        savedCart = savedCart,
        dbCart = dbCart,
        repoCart = repoCart,
        itemsApi = result,
        cartItems = res,
        buttonType = buttonType,
        eventSource = eventSource,
        source = source,
        traceParentWithSpan = traceParentId,
    )
}
