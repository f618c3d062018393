package ru.sylalio.lanmenix.profile.compose.discountsandpromocodes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.discounts.DiscountsAction
import app.discounts.DiscountsAndPromoCodesState
import app.profile.promocodes2.PersonalPromoCodeViewData
import app.resources2.StringRes

/**
 * The discounts and promo codes: the user's personal promo codes (a tap opens one, the title all
 * of them), the promos (a tap opens one, its advertiser label the advertiser's details), the
 * special offers' block and the invite-a-friend banner.
 */
@Composable
internal fun showScreenContent(state: DiscountsAndPromoCodesState, onAction: (DiscountsAction) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Text(stringResource(StringRes.discountsAndPromoCodesTitle), style = MaterialTheme.typography.titleLarge) }
        item {
            SectionTitle(stringResource(StringRes.promoCodesTitle), state.promoCodes.promocodeCount) {
                onAction(DiscountsAction.OnShowAllPromoCodesClick)
            }
        }
        if (state.promoCodes.isLoading) item { CircularProgressIndicator() }
        itemsIndexed(state.promoCodes.list.filterIsInstance<PersonalPromoCodeViewData>()) { _, code ->
            Card(Modifier.fillMaxWidth().clickable { onAction(DiscountsAction.OnPersonalPromocodeClick(code.code)) }) {
                Column(Modifier.padding(16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(code.title, style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
                        Text(code.discountLabel, style = MaterialTheme.typography.titleSmall)
                    }
                    if (code.hasDatesTitle) Text(code.datesTitle, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        if (state.isReferralVisible) {
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(state.referralInfo.sectionPersonalPromo.title, style = MaterialTheme.typography.titleSmall)
                        Text(state.referralInfo.sectionPersonalPromo.info, style = MaterialTheme.typography.bodyMedium)
                        Button(onClick = { onAction(DiscountsAction.OnInviteBannerClick) }) {
                            Text(stringResource(StringRes.inviteFriendsButton))
                        }
                    }
                }
            }
        }
        if (state.specials.title.isNotBlank()) item { SectionTitle(state.specials.title, state.specials.count, null) }
        item { SectionTitle("", state.promos.count) { onAction(DiscountsAction.OnPromosClick) } }
        if (state.promos.isLoading) item { CircularProgressIndicator() }
        itemsIndexed(state.promos.list) { index, promo ->
            Card(Modifier.fillMaxWidth().clickable { onAction(DiscountsAction.OnPromoClick(promo, index)) }) {
                Column(Modifier.padding(16.dp)) {
                    Text(promo.name, style = MaterialTheme.typography.titleSmall)
                    Text(promo.shortTitle, style = MaterialTheme.typography.bodyMedium)
                    if (promo.organizationInfo.erid.isNotBlank()) {
                        TextButton(onClick = { onAction(DiscountsAction.OnAdvClick(promo)) }) {
                            Text(promo.organizationInfo.name)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String, count: Int, onClick: (() -> Unit)?) {
    Row(Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }, verticalAlignment = Alignment.CenterVertically) {
        Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        if (count > 0) Text(count.toString(), style = MaterialTheme.typography.titleMedium)
    }
}
