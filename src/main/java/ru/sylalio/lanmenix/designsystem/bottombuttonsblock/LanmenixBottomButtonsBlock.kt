/*
 * A ConstraintLayout block that shows one or two LanmenixButtonMain buttons, arranged by a
 * BottomButtonsMode chosen either from XML attributes at construction or later through setMode.
 * setMode inflates the mode's layout into the block, finds the buttons by the primary and
 * secondary ids, and copies the mode's texts and actions into them. The click handlers read the
 * stored listener fields at click time, so setPrimaryListener and setSecondaryListener work
 * without rebinding, but only until the next setMode overwrites both.
 */
package ru.sylalio.lanmenix.designsystem.bottombuttonsblock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.sylalio.lanmenix.R
import ee0.ButtonState
import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain

class LanmenixBottomButtonsBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Layout resource of the mode last inflated. It is NO_ID until the first mode is set, so that
     * first mode is always inflated.
     */
    private var currentModeId: Int = View.NO_ID
    private var primaryButton: LanmenixButtonMain? = null
    private var secondaryButton: LanmenixButtonMain? = null

    /**
     * No-op defaults, so a click before any mode or listener is set does nothing.
     */
    private var primaryListener: () -> Unit = ::emptyPrimaryAction
    private var secondaryListener: () -> Unit = ::emptySecondaryAction

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LanmenixBottomButtonsBlock)
        try {
            val primaryText = a.getString(R.styleable.LanmenixBottomButtonsBlock_primaryText).orEmpty()
            val secondaryText = a.getString(R.styleable.LanmenixBottomButtonsBlock_secondaryText).orEmpty()
            // The default of 4 applies when the attribute is absent, so with no mode attribute the
            // block stays empty until setMode is called.
            val modeValue = a.getInt(R.styleable.LanmenixBottomButtonsBlock_mode, 4)
            // Any value outside 0..3 leaves the block without a mode
            val mode = when (modeValue) {
                0 -> BottomButtonsMode.Single(primary = ButtonState(primaryText))
                1 -> BottomButtonsMode.Stacked(
                    primary = ButtonState(primaryText),
                    secondary = ButtonState(secondaryText),
                )
                2 -> BottomButtonsMode.Split(
                    primary = ButtonState(primaryText),
                    secondary = ButtonState(secondaryText),
                )
                3 -> BottomButtonsMode.Fallback(primary = ButtonState(primaryText))
                else -> null
            }
            mode?.let { setMode(it) }
        } finally {
            // Recycled in finally, so the TypedArray is released even if inflation inside setMode
            // throws.
            a.recycle()
        }
    }

    // Re-inflates the buttons only when the mode's layout changes
    private fun inflateMode(mode: BottomButtonsMode) {
        // When the layout is unchanged, the existing views are kept, so switching between two
        // modes that share a layoutRes only rebinds texts and listeners.
        if (currentModeId == mode.layoutRes) return
        currentModeId = mode.layoutRes
        removeAllViews()
        LayoutInflater.from(context).inflate(mode.layoutRes, this, true)

        primaryButton = findViewById(R.id.primary)
        // This is null when the inflated layout has no view with that id, for example a layout
        // that holds only a primary button. Every later use goes through ?. because of this.
        secondaryButton = findViewById(R.id.secondary)

        // The lambda reads the field on each click, so replacing the listener later needs no new
        // click listener.
        primaryButton?.setOnClickListener { primaryListener.invoke() }
        secondaryButton?.setOnClickListener { secondaryListener.invoke() }
    }

    private fun emptyPrimaryAction() = Unit

    private fun emptySecondaryAction() = Unit

    private fun emptyFallbackAction() = Unit

    // Blank texts keep the button's current text
    private fun bindButtonText(target: LanmenixButtonMain, state: ButtonState) {
        state.text.takeIf { it.isNotBlank() }?.let { target.text = it }
    }

    fun setMode(mode: BottomButtonsMode) {
        setButtonsMode(mode)
    }

    /**
     * Call this after setMode, because setMode replaces this listener with the mode's own action.
     */
    fun setPrimaryListener(listener: () -> Unit) {
        primaryListener = listener
    }

    fun setSecondaryListener(listener: () -> Unit) {
        secondaryListener = listener
    }

    private fun setButtonsMode(mode: BottomButtonsMode) {
        // Inflation must come first, so that the button fields point at the new views before texts
        // are bound to them.
        inflateMode(mode)
        primaryListener = mode.primary.action
        // A mode without a secondary state resets this listener to a no-op, so a handler from an
        // earlier mode cannot fire.
        secondaryListener = mode.secondary?.action ?: ::emptyFallbackAction
        primaryButton?.let { bindButtonText(it, mode.primary) }
        mode.secondary?.let { secondaryState ->
            secondaryButton?.let { bindButtonText(it, secondaryState) }
        }
    }
}
