/*
 * Offer header informer that inflates its own layout, hands its icon and title views to the
 * abstract informer base, and leaves the subtitle unset. Kotlin runs property initializers and
 * init blocks in declaration order, so the binding-backed views are assigned before
 * readStyledAttributes runs.
 */
package ru.sylalio.lanmenix.designsystem.informer.offer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import databinding.OfferHeaderInformerBinding
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixAbstractInformerView

class OfferHeaderInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LanmenixAbstractInformerView(context, attrs, defStyleAttr) {
    private val binding: OfferHeaderInformerBinding =
        OfferHeaderInformerBinding.inflate(LayoutInflater.from(context), this, true)

    override var iconImageView: ImageView? = binding.imageView
    override var titleTextView: TextView? = binding.titleInformerTextView

    /**
     * Overridden to false for this header; how the flag is used is decided in the base informer.
     */
    override var needChangeEnabledState: Boolean = false
    /**
     * Stays null, so the base gets no subtitle view for this informer.
     */
    override var subtitleTextView: TextView? = null

    init {
        readStyledAttributes(attrs)

        // Starts hidden regardless of what readStyledAttributes does, so it shows only when a caller
        // sets it visible.
        visibility = View.GONE
    }
}
