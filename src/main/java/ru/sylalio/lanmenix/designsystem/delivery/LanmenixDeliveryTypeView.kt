/*
 * A delivery-type row made of an icon, a title, a subtitle and a separate iconEr view, all
 * inflated from DeliveryTypeBinding. The title and subtitle are properties delegated to
 * TextDelegate objects created from their TextViews. The icon comes from a DeliveryType, set
 * either by XML attribute or by setType. setEnabled swaps the icon and the title colour between
 * enabled and disabled resources. Because setType and setEnabled both write the same ImageView,
 * whichever runs last decides which icon is shown.
 */
package ru.sylalio.lanmenix.designsystem.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import bindings.DeliveryTypeBinding
import app.resources2.ColorRes as ColorResources
import resources.R
import app.resources2.DrawableIds as DrawableResources
import app.text.TextDelegate
import app.text.create
import deliverytypes.DeliveryType

open class LanmenixDeliveryTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Initialized in declaration order, so the binding exists before the delegates below and
     * before init reads the attributes.
     */
    private val binding = DeliveryTypeBinding.inflate(LayoutInflater.from(context), this, true)

    private val titleDelegate: TextDelegate = binding.deliveryTv.create()
    var title: CharSequence? by titleDelegate

    private val subtitleDelegate: TextDelegate = binding.deliverySubtitleTv.create()
    var subtitle: CharSequence? by subtitleDelegate

    /**
     * Lets subclasses reach the view directly, beyond the visibility setter.
     */
    protected val erIcon: View get() = binding.iconEr

    init {
        // This is skipped when the view is built from code without attributes, so the icon and
        // texts stay as the layout defines them.
        attrs?.let { a ->
            val ta = context.obtainStyledAttributes(a, R.styleable.LanmenixDeliveryTypeView)
            // The default of -1 matches no ordinal, so find returns null and setType is skipped. A
            // value of 2, for example, picks the third declared constant.
            val typeVal = ta.getInt(R.styleable.LanmenixDeliveryTypeView_deliveryType, -1)
            val type = DeliveryType.values().find { it.ordinal == typeVal }
            val titleAttr = ta.getString(R.styleable.LanmenixDeliveryTypeView_deliveryTitle)
            val subtitleAttr = ta.getString(R.styleable.LanmenixDeliveryTypeView_deliverySubtitle)

            type?.let { setType(it) }
            // Only attributes that are present overwrite the text, so a missing title keeps
            // whatever the layout defines.
            titleAttr?.let { title = it }
            subtitleAttr?.let { subtitle = it }
            ta.recycle()
        }
    }

    fun setErIconVisible(visible: Boolean) { binding.iconEr.isVisible = visible }

    fun setSubtitleVisible(visible: Boolean) { binding.deliverySubtitleTv.isVisible = visible }

    fun setType(type: DeliveryType) {
        binding.deliveryIcon.setImageDrawable(
            ContextCompat.getDrawable(context, type.icon)
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // This replaces any icon set by setType with a fixed enabled or disabled drawable. Only
        // the title's text colour changes; the subtitle keeps its colour in both states.
        if (enabled) {
            val drawable = AppCompatResources.getDrawable(context, DrawableResources.deliveryIconEnabled)
            binding.deliveryIcon.setImageDrawable(drawable)

            val textColor = ContextCompat.getColor(context, ColorResources.textEnabled)
            binding.deliveryTv.setTextColor(textColor)
        }else{
            val drawable = AppCompatResources.getDrawable(context, DrawableResources.deliveryIconDisabled)
            binding.deliveryIcon.setImageDrawable(drawable)

            val textColor = ContextCompat.getColor(context, ColorResources.textDisabled)
            binding.deliveryTv.setTextColor(textColor)
        }
    }
}
