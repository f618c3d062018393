package ui.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.spToDp

/**
 * The installment icon, sized with the font scale, followed by the one-line installment label
 * (the Kotlin form of InstallmentLabelContainerKt.java).
 */
@Composable
fun InstallmentLabelContainer(modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(DrawableIds.InstallmentIcon), null, Modifier.size(spToDp(16)))
        Text(
            text = stringResource(StringRes.InstallmentLabel),
            modifier = Modifier.padding(start = 4.dp),
            color = ColorTokens.colorShadowDark,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Typography.overlineStrong,
        )
    }
}
