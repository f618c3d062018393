// Stand-in for the edna chat SDK's image loader (its loader is not in the tree): the callback a row hands it to hear
// how an image load ended.
package edna.chatcenter.ui.visual.imageLoading

import android.graphics.Bitmap

class ImageLoader {
    /** How a load ended; each default does nothing. */
    interface ImageLoaderCallback {
        fun onBitmapLoaded(bitmap: Bitmap) {}

        fun onImageLoadError() {}

        fun onImageLoaded() {}
    }
}
