package bonusaccountscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bonuses.screen.ScreenEvent
import app.bonuses.screen.SolreDorScreenState
import ru.sylalio.lanmenix.R

/** The bonus account drawn from LoyaltyViewModel's state: level, balance, texts and the screen's actions. */
@Composable
fun showScreenContent(state: SolreDorScreenState, onAction: (ScreenEvent) -> Unit) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        TextButton(onClick = { onAction(ScreenEvent.OnBackClick.INSTANCE) }) {
            Text(stringResource(R.string.bonus_account_back))
        }
        Text(state.status.title)
        Text(stringResource(R.string.bonus_account_balance_format, state.status.amount))
        Text(state.status.subtext)
        if (!state.status.isFullyVerified) {
            TextButton(onClick = { onAction(ScreenEvent.OnEmailVerifyClick.INSTANCE) }) {
                Text(stringResource(R.string.bonus_account_verify_email))
            }
        }
        if (state.isBonusCardEnabled) {
            TextButton(onClick = { onAction(ScreenEvent.OnShowBonusCardClick.INSTANCE) }) {
                Text(stringResource(R.string.bonus_card_title))
            }
        }
        TextButton(onClick = { onAction(ScreenEvent.OnBonusHistoryClick.INSTANCE) }) {
            Text(stringResource(R.string.bonus_account_history))
        }
        if (state.inviteFriend.visible) {
            TextButton(onClick = { onAction(ScreenEvent.OnInviteBannerClick.INSTANCE) }) {
                Text(state.inviteFriend.banner)
            }
        }
        Text(state.about.description)
        TextButton(onClick = { onAction(ScreenEvent.OnAboutDetailsClick.INSTANCE) }) {
            Text(stringResource(R.string.bonus_account_about))
        }
        TextButton(onClick = { onAction(ScreenEvent.OnUseBonusesClick.INSTANCE) }) {
            Text(stringResource(R.string.bonus_account_action))
        }
    }
}
