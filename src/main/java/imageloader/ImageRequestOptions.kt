package imageloader

import app.image.ImageRequestBuilder
import coil.request.CachePolicy
import coil.transform.RoundedCornersTransformation

/** Rounds a picture's corners by [radius] pixels ([sampling] is how finely the loader samples it; 1 keeps it whole). */
class CornerRounding(val radius: Int, val sampling: Int)

/** How urgently a picture loads: a low one is read from the caches only when the network is not asked. */
enum class LoadPriority { LOW, NORMAL }

/** Applies [rounding] to the loaded picture. */
fun ImageRequestBuilder.transform(rounding: CornerRounding) {
    request.transformations(RoundedCornersTransformation(rounding.radius.toFloat()))
}

/** A low priority keeps the picture off the network cache writes, so list scrolling does not evict others. */
fun ImageRequestBuilder.priority(priority: LoadPriority) {
    if (priority == LoadPriority.LOW) request.diskCachePolicy(CachePolicy.READ_ONLY)
}
