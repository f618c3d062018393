/*
 * Lays out the offers sheet as one white column: a title, a grey description, the offers drawn by
 * SpecialOffers with a non-clickable header, and a retry button only while the state is empty.
 * Actions from the offers go straight to the caller's action callback. The retry button only calls
 * refreshTasks and loads nothing itself.
 */
package offersheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.StringRes
import app.special.AppAction
import app.specialoffers.SpecialOffers
import app.specialoffers.state.RecommendationData
import button.AppTextButton

/** The VMT offers sheet's content: title, description and the offers; with none loaded, a retry button. */
@Composable
fun OfferBottomSheet(
    state: RecommendationData,
    action: (AppAction) -> Unit,
    refreshTasks: () -> Unit,
) {
    // navigationBarsPadding keeps the bottom of the column, the retry button included, above the
    // system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorTokens.colorWhite)
            .navigationBarsPadding()
            .padding(vertical = 16.dp),
    ) {
        Text(
            text = stringResource(StringRes.vmt_offers_title),
            style = Typography.titleMedium,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Text(
            text = stringResource(StringRes.vmt_offers_description),
            style = Typography.bodyMedium,
            color = ColorTokens.colorShadowDark,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
        // The header is not clickable here, so the only ways out of the offers are the actions
        // they pass to the action callback.
        SpecialOffers(state = state, isHeaderClickable = false, onAction = action)
        // The button sits below whatever SpecialOffers draws for an empty state, and it leaves on
        // the next recomposition once the state is no longer empty.
        if (state.isEmpty) {
            AppTextButton(
                text = stringResource(StringRes.retry),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                onClick = refreshTasks,
            )
        }
    }
}
