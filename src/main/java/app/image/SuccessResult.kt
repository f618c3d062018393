/*
 * Holds a success outcome: the image and request, its data source, optional memory and disk cache
 * keys, and flags for sampling and placeholder caching.
 */
package app.image

import app.fetch.Image
import cache.MemoryCache
import image.source.DataSource

data class SuccessResult(
    override val image: Image,
    override val request: ClickLambda,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.MemoryCacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : BaseOfferListUseCase
