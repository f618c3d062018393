/*
 * Loads the cached offers for the given ids and writes them into the reference's element.
 */
package app.cart

import kotlin.jvm.internal.Ref

private suspend fun CartRepository2.storeItemIds(
        cachedOffers: Ref.ObjectRef<Any?>,
        ids: List<Int>
) {
    val idsArray = ids.toTypedArray()
    cachedOffers.element = offerRepository.loadOffersByIds(idsArray)
}
