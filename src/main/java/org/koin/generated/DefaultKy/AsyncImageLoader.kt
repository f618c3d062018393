/*
 * Shares one Coil ImageLoader, which is built on first use with memory and disk caches enabled and
 * an OkHttp client set up from injected dependencies. AsyncImageWithCache renders a URL through
 * that loader and holds the image to its intrinsic size until the first successful load.
 * loadCachedBitmap returns a Bitmap for a URL by trying the loader's memory cache, then its disk
 * cache, then a network request, so all three paths use the same caches.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import okhttp3.OkHttpClient

/**
 * Context from AppContextProvider, resolved once on first access under a lock; it is used where no
 * composition supplies one.
 */
private val context: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppContextProvider)

/**
 * Holds the loader that getImageLoader builds; it stays null until the first call.
 */
private var imageLoader: ImageLoader? = null

@Composable
fun AsyncImageWithCache(
    model: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
) {
    // Turns true on the first successful load and is not reset while this composable stays in
    // composition, so later loads keep the caller's modifier unchanged.
    val scale = remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current.applicationContext

    // Rebuilt on every recomposition; the crossfade set here applies to this request even though
    // the loader turns crossfade off by default.
    val imageRequest = ImageRequest.Builder(context)
        .data(model)
        .crossfade(true)
        .build()

    val imageLoader = getImageLoader()

    // Until the image has loaded, the size follows the intrinsic size of the content
    val resultModifier = if (scale.value) {
        modifier
    } else {
        modifier
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Max)
    }

    // The success handler is remembered with scale and onSuccess as keys, so it is rebuilt only
    // when the caller passes a different callback.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = resultModifier,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        onLoading = onLoading,
        onSuccess = remember(scale, onSuccess) {
            { state: AsyncImagePainter.State.Success ->
                scale.value = true
                onSuccess?.let { it(state) }
                Unit
            }
        },
        onError = onError,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality
    )
}

/**
 * Memory hits use the URL itself as the cache key. A disk entry that fails to decode falls through
 * to the network instead of returning null. If the request fails or yields no drawable, the result
 * is null.
 */
suspend fun loadCachedBitmap(url: String): Bitmap? {
    val memoryCache = getImageLoader().memoryCache
    val cached = memoryCache?.get(MemoryCache.Key(url))
    if (cached != null) {
        return cached.bitmap
    }

    val diskCache = getImageLoader().diskCache
    val snapshot = diskCache?.get(url)
    val file = snapshot?.data
    if (file != null) {
        val bitmap = try {
            BitmapFactory.decodeFile(file.toFile().absolutePath)
        } finally {
            // Closes the snapshot even when decoding throws, which releases the disk cache entry.
            snapshot?.close()
        }
        if (bitmap != null) return bitmap
    }

    val request = ImageRequest.Builder(context)
        .data(url)
        .build()
    val result = getImageLoader().execute(request)
    return result.drawable?.toBitmap()
}

/**
 * Builds the loader on the first call and stores it, so later calls and both functions above reuse
 * one instance and its caches. The OkHttp builder comes from the injected container, and the
 * configurator finishes it before the client is built.
 */
fun getImageLoader(): ImageLoader {
    var loader = imageLoader
    if (loader == null) {
        val builder = ImageLoader.Builder(context)
        val okHttpBuilder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<OkHttpClient.Builder>() }
        builder.okHttpClient(
            (get<ClientProvider>() as TrustedClientConfigurator)
                .configureClient(okHttpBuilder.value)
                .build()
        )
        builder.diskCachePolicy(CachePolicy.ENABLED)
        builder.memoryCache { MemoryCacheFactory() as MemoryCache }
        builder.networkCachePolicy(CachePolicy.ENABLED)
        builder.diskCache { ImageCacheFactory() as DiskCache }
        builder.crossfade(false)
        loader = builder.build()
    }
    imageLoader = loader
    return loader
}
