/*
 * Image-loading callback for an Open Graph preview image. It hides the view on failure and tags it
 * with the image URL once loading succeeds.
 */
package edna.chatcenter.ui.visual.holders

import android.graphics.Bitmap
import android.widget.ImageView

import edna.chatcenter.core.models.OpenGraphData
import edna.chatcenter.ui.visual.imageLoading.ImageLoader
import edna.chatcenter.ui.visual.utils.gone

class OgDataImageLoaderCallback internal constructor(
        private val ogImage: ImageView,
        private val ogData: OpenGraphData
) : ImageLoader.ImageLoaderCallback {

    /**
     * Only defers to the interface default and does not keep the bitmap.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        super.onBitmapLoaded(bitmap)
    }

    override fun onImageLoadError() {
        ogImage.gone()
    }

    override fun onImageLoaded() {
        super.onImageLoaded()
        ogImage.tag = ogData.imageUrl
    }
}
