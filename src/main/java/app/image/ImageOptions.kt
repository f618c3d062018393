/*
 * Bundles into one immutable value the context, target size, scale and precision modes, optional
 * disk cache key, file system, memory, disk and network cache policies, and extras.
 */
package app.image

import android.content.Context
import app.okio.FileSystem
import app.fetch.Extras
import size.PrecisionMode
import size.ScaleMode
import size.Size2

data class ImageOptions(
    val context: Context,
    val size: Size2,
    val scale: ScaleMode,
    val precision: PrecisionMode,
    val diskCacheKey: String?,
    val fileSystem: FileSystem,
    val memoryCachePolicy: CartItem,
    val diskCachePolicy: CartItem,
    val networkCachePolicy: CartItem,
    val extras: Extras,
)
