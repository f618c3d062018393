/*
 * Error card built on the shared informer base. It inflates a card layout and hands the base its
 * image as the icon and its text as the title. It gives no subtitle view. Messages go in through
 * setText.
 */
package ru.sylalio.lanmenix.designsystem.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.binding3.CardBinding
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixAbstractInformerView
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerData
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerSubtitle

class LanmenixErrorInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LanmenixAbstractInformerView(context, attrs, defStyleAttr) {

    private val binding = CardBinding.inflate(LayoutInflater.from(context), this, true)

    override var iconImageView: ImageView? = binding.image
    override var subtitleTextView: TextView? = null
    override var titleTextView: TextView? = binding.text

    init {
        // Runs after the overridden view properties are assigned, so the base class can style
        // those views.
        readStyledAttributes(attrs)
    }

    fun setText(errorText: String) {
        // The subtitle is an empty text because this card has no subtitle view.
        setData(LanmenixInformerData(errorText, LanmenixInformerSubtitle.SubtitleText("")))
    }

    /**
     * Empty override, so enabled-state changes have no effect on this view.
     */
    override fun setEnabled(enabled: Boolean) {}

}
