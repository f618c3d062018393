/*
 * A radio button with an "informing" mode in which a tap runs an information action instead of
 * changing the checked state. By default that action shows a tooltip anchored to the button. The
 * informing flag comes from the XML attribute or from setInforming, and it is merged into the
 * drawable state so the button drawable can restyle itself. While informing, performClick runs the
 * information listener and then the normal click, and toggle does nothing. setInformationText and
 * setOnInformationClickListener write the same listener, so the one called last wins.
 */
package ru.sylalio.lanmenix.designsystem.radiobutton

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.resources2.R
import app.ui.DimensionUtils
import app.ui.isTalkBackEnabled
import swipe.SwipeSide
import swipe.TextTooltipPopup

class LanmenixRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(ContextThemeWrapper(context, R.style.Widget_Lanmenix_Button_RadioButton), attrs, defStyleAttr) {

    private var informing: Boolean = false
    private val informingStateSet = intArrayOf(
        R.attr.state_informing
    )
    /**
     * Default is a no-op, so informing mode without a listener only blocks the toggle.
     */
    private var informationClickListener: () -> Unit = { }
    var secondaryInformationClickListener: () -> Unit = { }
    private var tooltipGravity: SwipeSide = SwipeSide.RIGHT

    init {
        setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.ic_radiobutton_default))
        setTextColor(ContextCompat.getColor(context, R.color.text))
        setPadding(DimensionUtils.dpToPx(11), 0, 0, 0)
        gravity = Gravity.CENTER
        // The attribute is read after the defaults above are set, so an informing="true" in XML
        // applies the informing drawable state from the start.
        val array = context.obtainStyledAttributes(attrs, R.styleable.LanmenixRadioButton)
        try {
            setInforming(
                array.getBoolean(
                    R.styleable.LanmenixRadioButton_informing,
                    false
                )
            )
        } finally {
            array.recycle()
        }
    }

    private fun showTooltip(text: String) {
        val popup = TextTooltipPopup.Builder(context = context, anchorView = this, text = text, gravity = this.tooltipGravity).build()
        val lifecycleScope = findViewTreeLifecycleOwner()?.lifecycleScope
        // With TalkBack on and a lifecycle owner found in the view tree, the popup dismisses
        // itself within that scope; otherwise it is shown plainly.
        if (context.isTalkBackEnabled() && lifecycleScope != null) {
            popup.showAutoDismiss(lifecycleScope)
        } else {
            popup.show()
        }
        // Runs after every tooltip shown, but only when the listener came from setInformationText.
        secondaryInformationClickListener()
    }

    fun setInformationText(text: String) {
        informationClickListener = {
            showTooltip(text)
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot for the informing state
        return super.onCreateDrawableState(extraSpace + 1).also {
            // The extra slot is always reserved, but it is filled only while informing, so
            // state_informing is present only then.
            if (informing) {
                mergeDrawableStates(it, informingStateSet)
            }
        }
    }

    override fun performClick(): Boolean {
        // In both branches super.performClick still fires any OnClickListener and calls toggle,
        // which is a no-op while informing, so the checked state stays as it was.
        return if (!informing) super.performClick() else {
            informationClickListener()
            super.performClick()
        }
    }

    fun setInforming(value: Boolean) {
        // The guard skips a drawable state refresh when the value does not change.
        if (informing != value) {
            informing = value
            refreshDrawableState()
        }
    }

    fun setOnInformationClickListener(listener: () -> Unit) {
        informationClickListener = listener
    }

    fun setTooltipGravity(gravity: SwipeSide) {
        tooltipGravity = gravity
    }

    override fun toggle() {
        if (!informing) {
            super.toggle()
        }
    }
}
