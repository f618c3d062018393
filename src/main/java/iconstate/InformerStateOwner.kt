package iconstate

import android.widget.ImageView

/**
 * A view with an icon that follows its enabled state: enabledIcon while enabled, and while disabled
 * what iconDisabledMode says.
 */
interface InformerStateOwner {
    var iconDisabledMode: IconDisabledMode
    var enabledIcon: android.graphics.drawable.Drawable?

    fun updateIconEnabledState(enabled: Boolean, imageView: ImageView?) {
        imageView ?: return
        if (enabled) {
            imageView.alpha = 1f
            enabledIcon?.let(imageView::setImageDrawable)
            return
        }
        when (val mode = iconDisabledMode) {
            IconDisabledMode.Default -> imageView.alpha = DISABLED_ICON_ALPHA
            is IconDisabledMode.Drawable -> imageView.setImageResource(mode.res)
        }
    }

    companion object {
        const val DISABLED_ICON_ALPHA = 0.4f
    }
}
