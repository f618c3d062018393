package edna.chatcenter.ui.visual.imageLoading

import android.widget.ImageView

/** Shows the chat's images (drawable resources) in their views. */
class CurrentImageLoader {
    fun load(imageView: ImageView, drawableResId: Int) {
        imageView.setImageResource(drawableResId)
    }
}
