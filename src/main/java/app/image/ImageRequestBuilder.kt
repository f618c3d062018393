package app.image

import androidx.annotation.DrawableRes
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale

/** The options a caller sets on one image request (over Coil's ImageRequest.Builder). */
class ImageRequestBuilder(val request: ImageRequest.Builder) {
    @DrawableRes
    private var placeholderRes: Int = 0

    fun placeholder(@DrawableRes resId: Int) {
        placeholderRes = resId
        request.placeholder(resId)
    }

    fun withoutPlaceholder() {
        placeholderRes = 0
        request.placeholder(null)
    }

    /** Shows resId when loading fails; without an argument, the placeholder set before. */
    fun error(@DrawableRes resId: Int = placeholderRes) {
        request.error(resId)
    }

    /** Shows resId when the data is null; without an argument, the placeholder set before. */
    fun fallback(@DrawableRes resId: Int = placeholderRes) {
        request.fallback(resId)
    }

    fun centerCrop() {
        request.scale(Scale.FILL)
    }

    fun crossfade() {
        request.crossfade(true)
    }

    fun noCrossFade() {
        request.crossfade(false)
    }

    /** Neither reads nor writes the memory and disk caches. */
    fun disableCache() {
        request.memoryCachePolicy(CachePolicy.DISABLED).diskCachePolicy(CachePolicy.DISABLED)
    }

    fun noCache() = disableCache()

    /** Run when the image has loaded / failed; set as `onSuccess = { }` or `onSuccess { }` (onError the same). */
    var onSuccess: () -> Unit = {}
    var onError: () -> Unit = {}

    init {
        request.listener(onSuccess = { _, _ -> onSuccess() }, onError = { _, _ -> onError() })
    }

    fun onSuccess(action: () -> Unit) {
        onSuccess = action
    }

    fun onError(action: () -> Unit) {
        onError = action
    }
}
