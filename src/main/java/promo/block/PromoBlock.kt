/*
 * Renders a horizontal promo list from the screen model's UI state and picks a recommendation slot
 * from a remote config flag. When it enters composition it tracks that slot and registers a
 * disposable that resets the model when the block leaves. Each new list is reported as shown.
 * Clicks record the promo label on the model and then navigate through the caller's callbacks.
 */
package promo.block

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import cafe.adriel.voyager.koin.koinScreenModel
import app.navigation3.Screen
import app.promo.PromoScreenModel
import app.recommendation2.RecommendationSlot
import app.resources2.StringRes
import app.ui.compose.showIf
import main.screen.BannerInfoScreen
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import promo.compose.ui.HorizontalPromoList
import promo3.SearchState
import ru.sylalio.lanmenix.main.BannerInfoState

@Composable
public fun promoBlock(
    remoteConfig: RemoteConfig = koinInject(),
    promoScreenModel: PromoScreenModel = koinScreenModel(parameters = { parametersOf(SearchState.EmptySearch) }),
    onMorePromo: (Screen.PromoList) -> Unit,
    onShowBannerInfo: (BannerInfoScreen) -> Unit,
    onShowPromo: (Screen.PromoDetails) -> Unit,
) {
    // Collects lifecycle-aware, so new emissions are gathered only while the lifecycle is at least
    // started.
    val state = promoScreenModel.uiState.collectAsStateWithLifecycle()

    // With the flag on the listing slot is used, otherwise the empty-search slot; the same value
    // feeds tracking and the more-promos navigation.
    val slot =
        if (remoteConfig.isEnabled(RemoteConfigKey.RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_LISTING)) {
            RecommendationSlot.PROMO_LISTING
        } else {
            RecommendationSlot.PROMO_EMPTY_SEARCH
        }

    // The Unit key makes this run once per entry into composition, so recomposition or a later
    // flag change never re-tracks.
    DisposableEffect(Unit) {
        promoScreenModel.trackEvent(slot)
        PromoDisposable(promoScreenModel)
    }

    // Restarts whenever the list value changes, so each distinct list is reported once, including
    // an empty one.
    LaunchedEffect(state.value.list) {
        promoScreenModel.onPromosShown(state.value.list)
    }

    // Nothing is drawn while the list is empty, and query edits go straight to the model.
    state.value.list.isNotEmpty().showIf {
        HorizontalPromoList(
            title = stringResource(StringRes.promo_block_title),
            state = state.value,
            modifier =
                Modifier.Companion.padding(top = 16.dp),
            shape =
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            onPromoClick = { promo, position ->
                promoScreenModel.onPromoClicked(promo.label)
                onShowPromo(Screen.PromoDetails(promo.id, 0, true))
            },
            onPromoBannerInfo = { promo ->
                promoScreenModel.onPromoClicked(promo.label)
                onShowBannerInfo(
                    BannerInfoScreen(
                        BannerInfoState(
                            title = promo.info.organizationName,
                            info = promo.info.info,
                            description = promo.info.description,
                            redirectUrl = promo.info.redirectUrl
                        )
                    )
                )
            },
            onMorePromo = { onMorePromo(Screen.PromoList(false, neonEventName = slot)) },
            onChangeQuery = { query ->
                promoScreenModel.onChangeQuery(query)
            },
        )
    }
}
