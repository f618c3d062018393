package cart.subscription.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes
import subscription.ui.DetailsItem

/**
 * The subscription sheet's body, the Kotlin form of the decompiled SubscriptionSheetContent.SubscriptionInfoContent:
 * the page's items (a title each; the first page also shows their subtitles, and its details marker is the link to
 * the second page), then the action button.
 */
@Composable
fun SubscriptionInfoContent(
    subscriptionInfo: List<DetailsItem>,
    isFirstPage: Boolean,
    onButtonClick: () -> Unit,
    onSecondPage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
            subscriptionInfo.forEach { item ->
                when (item) {
                    is DetailsItem.Info -> Column(Modifier.padding(vertical = if (isFirstPage) 8.dp else 16.dp)) {
                        Text(item.title)
                        if (isFirstPage) item.subtitle?.let { Text(it) }
                    }
                    DetailsItem.DetailsButton -> if (isFirstPage) Row(
                        Modifier.padding(start = 40.dp, top = 8.dp, bottom = 8.dp).clickable(onClick = onSecondPage),
                    ) {
                        Text(stringResource(StringRes.additionalInfoButtonText))
                    }
                }
            }
        }
        Button(onClick = onButtonClick, modifier = Modifier.fillMaxWidth().padding(top = 20.dp)) {
            Text(stringResource(StringRes.actionButtonText))
        }
    }
}
