/*
 * Pauses player-driven updates of the quote holder's slider while the user drags it, and resumes
 * them on release.
 */
package edna.chatcenter.ui.visual.fragments

import com.google.android.material.slider.Slider

class QuoteLayoutHolderSliderListener(private   val holder: ChatFragment.QuoteLayoutHolder) :
    Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        holder.setIgnorePlayerUpdates(true)
    }

    override fun onStopTrackingTouch(slider: Slider) {
        holder.setIgnorePlayerUpdates(false)
    }
}
