/*
 * Supplies the colours that LanmenixCheckbox draws, each as a State<Color> chosen from the
 * constructor values by enabled flag and toggle state. While enabled, a colour change animates
 * over 50 ms toward On or Indeterminate and over 100 ms toward Off. While disabled, the target is
 * returned without animation and switches at once.
 */
package app.designsystem.checkbox

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import app.chat.pharmacist.ColorTokens

/**
 * invertBorder changes only the border of an enabled unchecked box; disabled borders ignore it.
 */
class LanmenixCheckboxColors(
    private val invertBorder: Boolean = false,
    private val checkmarkColor: Color = ColorTokens.colorWhite,
    private val checkmarkOffColor: Color = ColorTokens.colorWhite,
    private val boxCheckedColor: Color = ColorTokens.colorSecondary,
    private val boxUncheckedColor: Color = ColorTokens.colorWhite,
    private val disabledBoxCheckedColor: Color = ColorTokens.colorSecondaryVariant,
    private val disabledBoxUncheckedColor: Color = ColorTokens.colorShadowMedium2,
    private val disabledBoxIndeterminateColor: Color = ColorTokens.colorOutline,
    private val borderCheckedColor: Color = ColorTokens.colorSecondary,
    private val borderUncheckedColor: Color = ColorTokens.colorSuccess,
    private val disabledBorderCheckedColor: Color = ColorTokens.colorSecondaryVariant,
    private val disabledBorderUncheckedColor: Color = ColorTokens.colorInfo,
    private val disabledBorderIndeterminateColor: Color = ColorTokens.colorSuccess
): CheckboxColors {

    /**
     * Ignores enabled: Off picks checkmarkOffColor, On and Indeterminate both pick checkmarkColor,
     * and the change is always animated.
     */
    @Composable
    override fun checkmarkColor(state: ToggleableState): State<Color> =
        animateColorAsState(
            targetValue = if (state == ToggleableState.Off) checkmarkOffColor else checkmarkColor,
            animationSpec = tween(durationMillis = if (state == ToggleableState.Off) 100 else 50)
        )

    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> {
        // With invertBorder, an enabled Off box gets the fixed colorPinkLight token instead of
        // borderUncheckedColor, so no constructor argument changes that colour.
        val target = if (invertBorder && enabled) {
            when (state) {
                ToggleableState.On, ToggleableState.Indeterminate -> borderCheckedColor
                else -> ColorTokens.colorPinkLight
            }
        } else if (enabled) {
            when (state) {
                ToggleableState.On, ToggleableState.Indeterminate -> borderCheckedColor
                else -> borderUncheckedColor
            }
        } else {
            // Disabled states give Indeterminate its own colour, whereas enabled states use the
            // checked colour for both On and Indeterminate.
            when (state) {
                ToggleableState.On -> disabledBorderCheckedColor
                ToggleableState.Indeterminate -> disabledBorderIndeterminateColor
                else -> disabledBorderUncheckedColor
            }
        }

        return if (enabled) {
            animateColorAsState(
                targetValue = target,
                animationSpec = tween(durationMillis = if (state == ToggleableState.Off) 100 else 50)
            )
        } else {
            // rememberUpdatedState only wraps the latest target, so disabling a checked box jumps
            // straight to disabledBorderCheckedColor.
            rememberUpdatedState(target)
        }
    }

    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> {
        // Uses the same branching as borderColor without the invert case; for example, enabled Off
        // gives boxUncheckedColor and disabled Indeterminate gives disabledBoxIndeterminateColor.
        val target = if (enabled) {
            when (state) {
                ToggleableState.On, ToggleableState.Indeterminate -> boxCheckedColor
                else -> boxUncheckedColor
            }
        } else {
            when (state) {
                ToggleableState.On -> disabledBoxCheckedColor
                ToggleableState.Indeterminate -> disabledBoxIndeterminateColor
                else -> disabledBoxUncheckedColor
            }
        }

        // The duration is passed to tween positionally here, with the same 100 ms toward Off and
        // 50 ms otherwise.
        return if (enabled) {
            animateColorAsState(
                targetValue = target,
                animationSpec = tween(if (state == ToggleableState.Off) 100 else 50)
            )
        } else {
            rememberUpdatedState(target)
        }
    }
}
