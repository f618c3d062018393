/*
 * Lays out a labeled app text button and a round icon button in one row, with the round button
 * pushed toward the row's end. The Row takes modifier, while secondModifier goes to the labeled
 * button. The chosen ButtonSize sets the round button's diameter, and the colour set drives both
 * its fill and whether it gets an outline.
 */
package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui2.ButtonColors as AppButtonColors
import app.ui2.ButtonSize
import app.resources2.DrawableIds
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorTransparent

@Composable
fun ButtonWithRoundSecondButton(
    text: String,
    modifier: Modifier = Modifier,
    secondModifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.L,
    colors: AppButtonColors = AppButtonColors.Primary(),
    icon: Int = DrawableIds.defaultRoundButtonIcon,
    onClick: () -> Unit
) {
    // The when has no else branch, so adding a ButtonSize value breaks compilation here until it
    // gets a diameter; for example, M yields a 40 dp circle.
    val intSize = when(size) {
        ButtonSize.S -> 32.dp
        ButtonSize.M -> 40.dp
        ButtonSize.L -> 48.dp
        ButtonSize.XL -> 56.dp
    }

        // Only a colour set equal to a default Secondary() gets a visible 1 dp outline; every
        // other set gets a zero-width transparent border.
        val secondButtonBorder = if (colors == AppButtonColors.Secondary()) {
            BorderStroke(
                width = 1.dp,
                color = colorSecondary
            )
        } else {
            BorderStroke(
                width = 0.dp,
                color = colorTransparent
            )
        }

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppTextButton(
                text = text,
                onClick = onClick,
                modifier = secondModifier,
                enabled = enabled,
                size = size,
                colors = colors,
            )
            // The weighted spacer takes all the width left over in the row, so the round button
            // sits at the far end when the row has a bounded width.
            Spacer(modifier = Modifier
                .weight(1f))
            // Uses the same onClick as the labeled button, so both trigger one action. It shares
            // the labeled button's enabled state.
            OutlinedButton(
                onClick = onClick,
                enabled = enabled,
                modifier = Modifier.size(intSize),
                elevation = null,
                shape = CircleShape,
                border = secondButtonBorder,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colors.backgroundColor,
                    contentColor = colors.contentColor,
                    disabledBackgroundColor = colors.disabledBackgroundColor,
                    disabledContentColor = colors.disabledContentColor
                ),
                contentPadding = PaddingValues()
            ) {
                // No tint is given, so the icon takes the content colour the button provides from
                // contentColor or disabledContentColor. The empty contentPadding keeps the default
                // button padding from squeezing the 24 dp icon inside circles as small as 32 dp.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }

    }
}
