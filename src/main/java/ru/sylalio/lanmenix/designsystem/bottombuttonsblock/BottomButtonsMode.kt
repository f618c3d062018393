package ru.sylalio.lanmenix.designsystem.bottombuttonsblock

import androidx.annotation.LayoutRes
import ee0.ButtonState
import ru.sylalio.lanmenix.R

/**
 * The arrangements of LanmenixBottomButtonsBlock (the block's `mode` attribute 0..3 in this order),
 * each with the layout that holds its buttons (ids primary / secondary).
 */
sealed class BottomButtonsMode(@LayoutRes val layoutRes: Int) {
    abstract val primary: ButtonState
    open val secondary: ButtonState? = null

    /** One full-width button. */
    data class Single(override val primary: ButtonState) : BottomButtonsMode(R.layout.bottom_buttons_single)

    /** The primary button over the secondary one. */
    data class Stacked(override val primary: ButtonState, override val secondary: ButtonState) :
        BottomButtonsMode(R.layout.bottom_buttons_stacked)

    /** The secondary and the primary button side by side. */
    data class Split(override val primary: ButtonState, override val secondary: ButtonState) :
        BottomButtonsMode(R.layout.bottom_buttons_split)

    /** One secondary-styled button, for a fallback action. */
    data class Fallback(override val primary: ButtonState) : BottomButtonsMode(R.layout.bottom_buttons_fallback)
}
