package app.image

import android.widget.ImageView
import coil.request.ImageRequest

/**
 * The app's image loader: data is a URL, a file, a Uri or a drawable resource id; builder sets
 * placeholders, cropping and caching for this one request.
 */
interface ImageLoader2 {
    /** Loads data into view, replacing whatever request the view had before. */
    fun load(url: Any?, view: ImageView, builder: ImageRequestBuilder.() -> Unit = {})

    /** A request for Compose's AsyncImage. */
    fun load(url: Any?, builder: ImageRequestBuilder.() -> Unit = {}): ImageRequest
}
