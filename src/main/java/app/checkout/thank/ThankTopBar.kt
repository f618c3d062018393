/*
 * Draws the thank page's title as one full-width Text, with its string from resources and its
 * style the titleStyle of the shared pharmacist-chat Typography.
 */
package app.checkout.thank

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.chat.pharmacist.Typography2
import app.price.titleStyle
import ru.sylalio.lanmenix.R

/** The thank page's title bar. */
@Composable
fun ThankTopBar(modifier: Modifier = Modifier) {
    Text(text = stringResource(R.string.thank_top_bar_title), modifier = modifier.fillMaxWidth(), style = Typography2.typography.titleStyle)
}
