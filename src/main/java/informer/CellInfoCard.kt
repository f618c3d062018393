/*
 * Draws a rounded informer card whose colours come from a CellInfoBase level. The level's
 * background fills the card, and its accent colours the optional button text. The title and
 * description always use the dark shadow token. The caller picks the level, and showButton decides
 * whether buttonText and onButtonClick are used at all.
 */
package informer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import extensions.customClickable

/** Criticality levels of an informer card, each with its own background and accent colour. */
enum class CellInfoBase(val background: Color, val accent: Color) {
    /**
     * Each level pairs a light background with a stronger accent. BASIC's accent is the same dark
     * token as the body text, so its button text matches the description.
     */
    BASIC(ColorTokens.colorGrayLight, ColorTokens.colorShadowDark),
    MEDIUM(ColorTokens.colorSecondaryVariant, ColorTokens.colorSecondary),
    HIGH(ColorTokens.colorPeachLight, ColorTokens.colorOrangeLight),
    CRITICAl(ColorTokens.colorPinkLight, ColorTokens.colorRedLight),
}

/**
 * An informer card: title, description and, when showButton is set, a text button, on the
 * background of the given criticality level.
 */
@Composable
fun CellInfoCard(
    cellInfoBase: CellInfoBase,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    showButton: Boolean = false,
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
) {
    // The background is drawn with the rounded shape before the padding, so the 16 dp inset lies
    // inside the coloured area.
    Column(
        modifier = modifier.fillMaxWidth().background(cellInfoBase.background, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(text = title, color = ColorTokens.colorShadowDark, style = Typography.bodyMedium)
        Text(text = description, color = ColorTokens.colorShadowDark, style = Typography.labelLarge)
        // When showButton is false, buttonText and onButtonClick are never read.
        if (showButton) {
            // The 8 dp top padding adds to the column's 4 dp spacing, which sets the button apart
            // from the description.
            Text(
                text = buttonText,
                modifier = Modifier.padding(top = 8.dp).customClickable(onClick = onButtonClick),
                color = cellInfoBase.accent,
                style = Typography.bodyMedium,
            )
        }
    }
}
