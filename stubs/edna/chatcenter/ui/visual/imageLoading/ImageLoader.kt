// Stand-in for the edna chat SDK's image loader (its loader is not in the tree): loads a picture from a device uri or a
// web address into an image view, the error picture when it fails, and tells the callback a row hands it how the load ended.
package edna.chatcenter.ui.visual.imageLoading

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

class ImageLoader {
    private var path: String? = null
    private var scaleType: ImageView.ScaleType? = null
    private var errorDrawableResId: Int? = null
    private var callback: ImageLoaderCallback? = null

    /** Pictures are shown as decoded; the rotation their EXIF data asks for is not applied. */
    fun autoRotateWithExif(autoRotate: Boolean) = this

    fun load(path: String?) = apply { this.path = path }

    /** The first scale type is the view's while the picture shows. */
    fun scales(vararg scaleTypes: ImageView.ScaleType) = apply { scaleType = scaleTypes.firstOrNull() }

    fun errorDrawableResourceId(resId: Int?) = apply { errorDrawableResId = resId }

    fun callback(callback: ImageLoaderCallback) = apply { this.callback = callback }

    /** Decodes the picture off the main thread and shows it in [imageView]. */
    fun into(imageView: ImageView) {
        val source = path
        val context = imageView.context.applicationContext
        Thread {
            val bitmap = runCatching {
                val uri = Uri.parse(source)
                val input = if (uri.scheme == "http" || uri.scheme == "https") java.net.URL(source).openStream() else context.contentResolver.openInputStream(uri)
                input!!.use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
            Handler(Looper.getMainLooper()).post {
                if (bitmap != null) {
                    scaleType?.let { imageView.scaleType = it }
                    imageView.setImageBitmap(bitmap)
                    callback?.onBitmapLoaded(bitmap)
                    callback?.onImageLoaded()
                } else {
                    errorDrawableResId?.let { imageView.setImageResource(it) }
                    callback?.onImageLoadError()
                }
            }
        }.start()
    }

    companion object {
        /** A new load. */
        val imageLoader: ImageLoader get() = ImageLoader()
    }

    /** How a load ended; each default does nothing. */
    interface ImageLoaderCallback {
        fun onBitmapLoaded(bitmap: Bitmap) {}

        fun onImageLoadError() {}

        fun onImageLoaded() {}
    }
}
