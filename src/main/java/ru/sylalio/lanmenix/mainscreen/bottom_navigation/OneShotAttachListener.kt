package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.view.View

/** One-shot attach listener that notifies the activity once the anchor view is attached to a window. */

class OneShotAttachListener(
    private val anchor: View,
    private val bar: MainActivityWithBottomBar,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removed before notifying, so later re-attachments never call onWindowAttached again.
        anchor.removeOnAttachStateChangeListener(this)
        bar.onWindowAttached()
    }

    /**
     * Detach is ignored; the listener only cares about the first attach.
     */
    override fun onViewDetachedFromWindow(view: View) = Unit
}
