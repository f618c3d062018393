package offerssubscriptionui

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.R
import theme.EaptekaTypography

/** A banner about the offers' subscription; a click opens what it is. */
@Composable
fun SubscriptionAboutBanner(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(stringResource(R.string.offer_subscription_title), modifier.clickable(onClick = onClick), style = EaptekaTypography.bodyBold)
}
