/*
 * Defines three composable lambdas as properties of a single object, so every caller reuses the
 * same lambda instance instead of building a new one. One shows the shimmer placeholder, one draws
 * a thin divider line, and one renders the saved-cards button label.
 */
package profile.savedcards

import androidx.compose.runtime.Composable
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.profile.savedcards.SavedCardsShimmer
import app.resources2.StringRes
import d0.background
import d2.Modifier
import h3.stringResource
import i1.Divider
import i1.Text
import l0.RowScope
import l0.fillMaxWidth
import l0.height
import l0.padding
import l0.wrapContentHeight
import q3.FontWeight
import z3.dp

internal object SavedCardsSingletons {
    val topBarContent: @Composable () -> Unit = {
        SavedCardsShimmer()
    }

    /**
     * Padding comes before height and background in the chain, so only the 1dp line is tinted and
     * the 8dp above and below stay transparent.
     */
    val dividerContent: @Composable () -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 8.dp)
                .height(1.dp)
                .background(ColorTokens.colorTextSecondary)
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed directly as a button's row content slot; it
     * renders the label in white.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.saved_cards_button_text),
            color = ColorTokens.colorWhite,
            fontFamily = TextStyles.textStyles,
            fontWeight = FontWeight.Companion.e(),
            style = TextStyleHelper.textStyleOf(Typography2.typography)
        )
    }
}
