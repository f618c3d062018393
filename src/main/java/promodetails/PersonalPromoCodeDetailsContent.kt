package promodetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.ImageLoader2
import app.promocode.PersonalPromoCodeDetailsState
import app.promocode.PromoCodeEvent
import app.resources2.StringRes

/**
 * The personal promo code's details: its texts and dates, the code (a tap copies it) and the use
 * button; a guest sees the sign-in button in place of the code.
 */
@Composable
fun showScreen(
    state: PersonalPromoCodeDetailsState,
    imageLoader: ImageLoader2,
    onAction: (PromoCodeEvent) -> Unit,
) {
    if (state.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (state.badgeText.isNotBlank()) Text(state.badgeText, style = MaterialTheme.typography.labelMedium)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(state.title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            if (state.discountAmount.isNotEmpty()) Text(state.discountAmount, style = MaterialTheme.typography.titleLarge)
        }
        Text(state.description, style = MaterialTheme.typography.bodyMedium)
        if (state.datesTitle.isNotBlank()) Text(state.datesTitle, style = MaterialTheme.typography.bodySmall)
        if (state.isAuthorizedContentVisible) {
            if (state.isCodeValueVisible) {
                Card(Modifier.fillMaxWidth().clickable { onAction(PromoCodeEvent.CopyCodeEvent(state.code)) }) {
                    Column(Modifier.padding(16.dp)) {
                        Text(state.useButtonTitle, style = MaterialTheme.typography.labelMedium)
                        Text(state.code, style = MaterialTheme.typography.headlineSmall)
                        if (state.discountValue.isNotBlank()) Text(state.discountValue, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            if (state.isAvailableForUse) {
                Button(onClick = { onAction(PromoCodeEvent.OnUseClickEvent) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(StringRes.promoCodeLabel))
                }
            }
        } else {
            Button(onClick = { onAction(PromoCodeEvent.OnAuthClickEvent) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(StringRes.authButtonTitle))
            }
        }
    }
}
