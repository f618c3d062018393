/*
 * Shows an informer row with an emoji, a title and an optional arrow. The emoji and title can come
 * from XML attributes at creation, and can be read or replaced later through the two properties.
 */
package ru.sylalio.lanmenix.designsystem

import databinding.EaptekaMainInformerBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.sylalio.lanmenix.R
import app.resources2.DrawableIds as DrawableResources

class LanmenixMainInformerView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = EaptekaMainInformerBinding.inflate(LayoutInflater.from(context), this)

    var emoji: String
     get() = binding.textViewInformerEmoji.text.toString()
     set(value) { binding.textViewInformerEmoji.text = value }

    var title: String
    get() = binding.textViewInformerTitle.text.toString()
    set(value) { binding.textViewInformerTitle.text = value }

    fun setArrowVisible(visible: Boolean) {
        binding.imageViewInformerArrow.isVisible = visible
    }

    init {
        binding.root.background = ContextCompat.getDrawable(context, DrawableResources.informer_background)

        // With no attributes, the texts stay as the inflated layout has them.
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LanmenixMainInformer)

            // A missing attribute becomes an empty string, which replaces any layout text.
            val emoji = styledAttrs.getString(R.styleable.LanmenixMainInformer_emoji) ?: ""
            val title = styledAttrs.getString(R.styleable.LanmenixMainInformer_title) ?: ""

            binding.textViewInformerEmoji.text = emoji
            binding.textViewInformerTitle.text = title

            // Recycled only after both values are read, since the TypedArray must not be used
            // afterwards.
            styledAttrs.recycle()
        }
    }
}
