/*
 * Draws a pill-shaped, clickable tab row with an optional leading icon, an optional title and an
 * optional trailing icon. The colors come from a table keyed on TabType. They are worked out again
 * on each recomposition from the active and enabled flags in TabWithIconState and from the pressed
 * state of the interaction source. That same interaction source is passed to noRippleClick, so a
 * press on the row feeds back into the color choice. TabContent draws the title and spaces it away
 * from whichever icons are present.
 */
package tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.ui.compose.ifThenElse
import app.ui.compose.noRippleClick
import app.ui.compose.showIf

@Composable
fun TabWithIcon(
    modifier: Modifier = Modifier,
    state: TabWithIconState,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // This is collected as State, so each press and release triggers recomposition and the colors
    // below are chosen again; a caller that passes its own interactionSource shares this pressed
    // signal.
    val isPressed = interactionSource.collectIsPressedAsState()

    // The when has no else branch, so it compiles only while every TabType value has a branch
    // here.
    val colors = when (state.type) {
        TabType.PRIMARY ->
            TabColors(
                backgroundColor = when {
                    // Branch order matters: pressed wins over active, so a pressed, active PRIMARY
                    // tab gets colorWhite, not colorInfo.
                    isPressed.value -> ColorTokens.colorWhite
                    state.isActive -> ColorTokens.colorInfo
                    else -> ColorTokens.colorTransparent
                },
                textColor = when {
                    state.isEnabled -> ColorTokens.colorDisabled
                    else -> ColorTokens.colorSuccess
                },
                iconTint = when {
                    state.isEnabled -> ColorTokens.colorDisabled
                    else -> ColorTokens.colorSuccess
                },
                borderColor = when {
                    // The 1dp border is always drawn and is transparent unless pressed, so the
                    // tab's size does not change between states.
                    isPressed.value -> ColorTokens.colorInfo
                    else -> ColorTokens.colorTransparent
                }
            )

        TabType.SECONDARY ->
            TabColors(
                backgroundColor = when {
                    isPressed.value -> ColorTokens.colorWhite
                    // In SECONDARY, pressed and active both give a white background, so the two
                    // cases differ only by the pressed border.
                    state.isActive -> ColorTokens.colorWhite
                    else -> ColorTokens.colorTransparent
                },
                textColor = when {
                    state.isEnabled -> ColorTokens.colorDisabled
                    else -> ColorTokens.colorSuccess
                },
                iconTint = when {
                    state.isEnabled -> ColorTokens.colorDisabled
                    else -> ColorTokens.colorSuccess
                },
                borderColor = when {
                    isPressed.value -> ColorTokens.colorInfo
                    else -> ColorTokens.colorTransparent
                }
            )

        // The TERTIARY background ignores the pressed state; only the border reacts to a press.
        TabType.TERTIARY ->
            TabColors(
                backgroundColor = when {
                    state.isActive -> ColorTokens.colorBackgroundAlt
                    else -> ColorTokens.colorShadowMedium2
                },
                textColor = when {
                    // The enabled check comes before the active check, so isEnabled=false with
                    // isActive=true still yields colorSuccess.
                    !state.isEnabled -> ColorTokens.colorSuccess
                    state.isActive -> ColorTokens.colorPrimary
                    else -> ColorTokens.colorDisabled
                },
                iconTint = when {
                    !state.isEnabled -> ColorTokens.colorSuccess
                    state.isActive -> ColorTokens.colorPrimary
                    else -> ColorTokens.colorDisabled
                },
                borderColor = when {
                    isPressed.value -> ColorTokens.colorSuccess
                    else -> ColorTokens.colorTransparent
                }
            )
    }

    // An empty title means an icon-only tab, which gets an even 8dp of padding; a titled tab gets
    // 16dp horizontal and 6dp vertical.
    val textStateEmpty = state.title.isEmpty()
    // The click modifier comes first, so the whole padded pill is the touch target; the border and
    // the background share CircleShape so their outlines line up.
    Row(
        modifier =
        modifier
            .noRippleClick(
                interactionSource = interactionSource,
                onClick = onClick
            )
            .border(
                1.dp,
                colors.borderColor,
                CircleShape
            )
            .background(colors.backgroundColor, CircleShape)
            .ifThenElse(
                textStateEmpty,
                { Modifier.padding(8.dp) },
                { Modifier.padding(horizontal = 16.dp, vertical = 6.dp) }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null resource id skips the icon entirely rather than reserving space for it.
        state.leadingIconResId?.let { iconResId ->
            Icon(
                painter = painterResource(iconResId),
                contentDescription = state.title,
                tint = colors.iconTint
            )
        }

        // The title is shown under the same emptiness test that picked the padding above.
        showIf(state.title.isNotEmpty()) {
            TabContent(state, colors)
        }

        // Both icons use the same contentDescription and tint.
        state.endingIconResId?.let { iconResId ->
            Icon(
                painter = painterResource(iconResId),
                contentDescription = state.title,
                tint = colors.iconTint
            )
        }
    }
}

/**
 * Draws the title on one ellipsized line, with an 8dp gap only on sides that have an icon; a
 * leading icon alone gives start=8dp and end=0dp.
 */
@Composable
private fun TabContent(
    state: TabWithIconState,
    colors: TabColors
) {
    Text(
        text = state.title,
        modifier = Modifier
            .padding(
                start = if (state.leadingIconResId != null) 8.dp else 0.dp,
                end = if (state.endingIconResId != null) 8.dp else 0.dp
            ),
        color = colors.textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = state.textStyle,
    )
}
