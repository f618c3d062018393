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

    /**
     * The binding is created before these initializers run, so its views are available here.
     */
    private var iconImageView: ImageView? = binding.imageView
    private var titleTextView: TextView? = binding.titleInformerTextView

    private var needChangeEnabledState: Boolean = false
    /**
     * Stays null until a caller supplies one through setSubtitleTextView, because this layout
     * binds only an icon and a title.
     */
    private var subtitleTextView: TextView? = null

    init {
        initializeAttrs(attrs)

        // Starts hidden regardless of what initializeAttrs does, so it shows only when a caller
        // sets it visible.
        visibility = View.GONE
    }

    override fun getIconImageView(): ImageView? = iconImageView

    override fun getSubtitleTextView(): TextView? = subtitleTextView

    override fun getTitleTextView(): TextView? = titleTextView

    override fun getNeedChangeEnabledState(): Boolean = needChangeEnabledState

    override fun setIconImageView(imageView: ImageView?) {
        iconImageView = imageView
    }

    override fun setSubtitleTextView(textView: TextView?) {
        subtitleTextView = textView
    }

    override fun setTitleTextView(textView: TextView?) {
        titleTextView = textView
    }

    override fun setNeedChangeEnabledState(needChangeEnabledState: Boolean) {
        this.needChangeEnabledState = needChangeEnabledState
    }
}
