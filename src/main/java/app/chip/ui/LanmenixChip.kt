/*
 * Draws a rounded Compose chip whose colours, opacity and clickability follow its ChipState, with
 * a layout that depends on whether it is selected. The state picks a background and content colour
 * pair. DISABLED also lowers alpha and blocks the chip-wide click. The size supplies corner
 * radius, selected padding and text style. Unselected chips show an optional leading icon, the
 * label and an optional trailing icon, while selected chips show a single icon only.
 */
package app.chip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import extensions.customClickable

import ru.sylalio.lanmenix.designsystem.chip.ChipState

import app.chat.pharmacist.ColorTokens

@Composable
fun LanmenixChip(
    text: String,
    onClick: () -> Unit,
    state: ChipState = ChipState.INACTIVE,
    size: ChipSize = ChipSize.NORMAL,
    startIconSpace: Dp = 24.dp,
    leadingIcon: ImageVector? = null,
    leadingIconDescription: String? = null,
    trailingIcon: ImageVector? = null,
    trailingIconDescription: String? = null,
    isChipSelected: Boolean = false,
    isEnabled: Boolean = true,
    onLeadingButtonClick: (() -> Unit)? = null,
    onTrailingButtonClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Keyed on isEnabled and state, so a change to either recomputes clickability.
    val isClickable by remember(isEnabled, state) {
        // DISABLED wins over isEnabled: with isEnabled true and state DISABLED this is false, so
        // the chip-wide onClick is not enabled.
        mutableStateOf(isEnabled && state != ChipState.DISABLED)
    }

    /**
     * Пара цветов (background, contentColor) на основе текущего состояния
     */
    val (baseBackgroundColor, baseContentColor) = when (state) {
        // INACTIVE and DISABLED share one colour pair; DISABLED differs only by the 0.6 alpha set
        // below.
        ChipState.INACTIVE,
        ChipState.DISABLED -> {
            ColorTokens.colorShadowMedium2 to ColorTokens.colorShadowDark
        }

        ChipState.ACTIVE -> {
            ColorTokens.colorSecondary to ColorTokens.colorWhite
        }

        ChipState.HOVER -> {
            // Hover — используем info
            ColorTokens.colorInfo to ColorTokens.colorShadowDark
        }

        ChipState.ACTIVE_HOVER -> {
            ColorTokens.colorPrimaryVariant to ColorTokens.colorWhite
        }
    }

    // Vertical padding is 9dp either way; only the horizontal inset changes, using
    // size.startPadding when selected and a fixed 12dp otherwise.
    val selectedPadding = if (isChipSelected) {
        PaddingValues(horizontal = size.startPadding.dp, vertical = 9.dp)
    } else {
        PaddingValues(horizontal = 12.dp, vertical = 9.dp)
    }

    val chipShape = RoundedCornerShape(size.cornerRadius.dp)

    // Alpha follows background in the chain below, so it fades the icons and text while the fill
    // is drawn before the alpha layer.
    val alpha = if (state == ChipState.DISABLED) 0.6f else 1f

    // Clipping comes first, so the fill, drawn with its own fixed 16dp shape, and everything drawn
    // after it stay inside chipShape.
    val mergedModifier = modifier
        .clip(chipShape)
        .background(
            color = baseBackgroundColor,
            shape = RoundedCornerShape(16.dp)
        )
        .alpha(alpha)
        .customClickable(enabled = isClickable, onClick = onClick)

    Box(modifier = mergedModifier) {
        Row(
            modifier = Modifier
                .padding(selectedPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When selected, the label is not drawn and the single icon has no spacing padding.
            // For example, with both icons set, only the trailing one appears, and tapping it
            // calls onTrailingButtonClick.
            if (isChipSelected) {
                // В выбранном состоянии показывается одна иконка: trailing, а без неё — leading
                trailingIcon?.let {
                    Icon(
                        it,
                        contentDescription = trailingIconDescription,
                        modifier = Modifier
                            .size(startIconSpace)
                            .customClickable { onTrailingButtonClick?.invoke() },
                        tint = baseContentColor
                    )
                } ?: leadingIcon?.let {
                    Icon(
                        it,
                        contentDescription = leadingIconDescription,
                        modifier = Modifier
                            .size(startIconSpace)
                            .customClickable { onLeadingButtonClick?.invoke() },
                        tint = baseContentColor
                    )
                }
            } else {
                // Each icon is startIconSpace square (24dp by default) and tinted with the state's
                // content colour. Its tap calls its own callback and does nothing when that
                // callback is null.
                leadingIcon?.let {
                    Icon(
                        it,
                        contentDescription = leadingIconDescription,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(startIconSpace)
                            .customClickable { onLeadingButtonClick?.invoke() },
                        tint = baseContentColor
                    )
                }

                Text(
                    text = text,
                    color = baseContentColor,
                    style = size.typography,
                )

                // Mirrors the leading icon, but its 8dp gap is on the start side, separating it
                // from the label.
                trailingIcon?.let {
                    Icon(
                        it,
                        contentDescription = trailingIconDescription,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(startIconSpace)
                            .customClickable { onTrailingButtonClick?.invoke() },
                        tint = baseContentColor
                    )
                }
            }
        }
    }
}
