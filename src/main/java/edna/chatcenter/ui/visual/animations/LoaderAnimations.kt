/*
 * Keeps one rotating loader animation per ImageView, in a map whose lookup creates an entry on
 * first use. startLoader gets or creates that entry and spins the view endlessly, except while UI
 * tests run. stopLoader and stopAllLoaders cancel the rotation and hide or remove the view, and
 * each entry holds its view only weakly until stopped.
 */
package edna.chatcenter.ui.visual.animations

import android.view.animation.RotateAnimation
import android.widget.ImageView
import edna.chatcenter.core.extensions.isRunningUiTest
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.ui.visual.utils.invisible
import edna.chatcenter.ui.visual.utils.visible
import java.lang.ref.WeakReference

class LoaderAnimations : HashMap<ImageView, LoaderAnimations.LoaderAnimation>() {

    // Creates and stores an animation for the view when none exists yet
    override fun get(key: ImageView): LoaderAnimation {
        if (!containsKey(key)) {
            put(key, LoaderAnimation())
        }
        // The put above ensures the key is present, so the non-null assertion cannot fail here.
        return super.get(key)!!
    }

    fun startLoader(key: ImageView) {
        if (isRunningUiTest()) {
            return
        }
        this[key].startProgressBar(key)
    }

    fun stopAllLoaders(hideLoader: Boolean = true, removeFromTree: Boolean = false) {
        for (anim in this.values) {
            anim.stopLoader(hideLoader, removeFromTree)
        }
    }

    fun stopLoader(key: ImageView, hideLoader: Boolean = true, removeFromTree: Boolean = false) {
        // Checking first avoids creating a fresh animation just to stop it.
        if (containsKey(key)) {
            this[key].stopLoader(hideLoader, removeFromTree)
        }
    }

    inner class LoaderAnimation {
        private var loader: WeakReference<ImageView>? = null
        /**
         * Pivots at half width and half height, so the view turns about its own centre, one full
         * turn every 3000 ms.
         */
        private val rotateAnim =
            RotateAnimation(0F, 360F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F)

        fun startProgressBar(loader: ImageView) {
            this.loader = WeakReference(loader)
            loader.visible()
            rotateAnim.duration = 3000
            rotateAnim.repeatCount = RotateAnimation.INFINITE
            loader.animation = rotateAnim
            rotateAnim.start()
        }

        fun stopLoader(hideLoader: Boolean = true, removeFromTree: Boolean = false) {
            rotateAnim.cancel()
            // removeFromTree wins over hideLoader; with both false the view stays shown but stops
            // spinning.
            when {
                removeFromTree -> loader?.get()?.gone()
                hideLoader -> loader?.get()?.invisible()
            }
            // Later stop calls then only cancel the animation and touch no view.
            loader = null
        }

    }

}
