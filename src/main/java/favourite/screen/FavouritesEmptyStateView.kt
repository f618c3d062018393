/*
 * Renders the empty favourites screen in a Scaffold with rounded top corners. The body is a
 * scrollable column with an illustration, a centred title and text, and then the special-offers
 * block. A button pinned to the bottom leads to the catalogue. The caller supplies the
 * recommendation state and its action callback, which pass straight through to SpecialOffers. The
 * analytics manager comes from the current Koin scope and the tab router from composition, and
 * both are used only in the button's click handler.
 */
package favourite.screen

import analytics3.ParamPair
import analytics4.AnalyticsManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.drawables.DrawableRes
import app.navigation.tab.TabRouter
import app.resources2.StringRes
import app.specialoffers.SpecialOffers
import bottombar.BottomBarTab as BottomTab
import org.koin.compose.currentKoinScope
import org.koin.core.scope.Scope
import app.specialoffers.state.RecommendationData
import app.special.AppAction as SpecialOffersAction
import navigation.currentRouter as getLocalTabRouter
import button.AppTextButton as PrimaryButton
import app.ui.compose.withTestId as testId

/**
 * Holds no offer state itself: specialState is only read, and each SpecialOffersAction goes to
 * onSpecialAction unchanged.
 */
@Composable
internal fun FavouritesEmptyStateView(
    specialState: RecommendationData,
    onSpecialAction: (SpecialOffersAction) -> Unit,
) {
    val di: Scope = currentKoinScope()
    // The remember keys are null and di, so the container lookup runs once per scope instance and
    // again only if the Koin scope changes, not on every recomposition.
    val analyticsManager: AnalyticsManager = remember(null, di) { di.get<AnalyticsManager>() }
    // Read during composition because the click lambda that uses it runs later, outside
    // composition, where it cannot read composition locals.
    val tabRouter: TabRouter = getLocalTabRouter()

    // Only the top two corners are rounded, by 40 dp each. The bottom edge stays square.
    Scaffold(
        modifier = Modifier.clip(RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp)),
        bottomBar = {
            Box(
                modifier = Modifier
                    .testId("offers_favorites_make_shopping")
                    .background(ColorTokens.colorWhite),
                contentAlignment = Alignment.TopStart,
            ) {
                // On click the analytics event is sent before the tab switch. The target index is
                // the position of CATALOG in the BottomTab enum, so reordering that enum changes
                // which tab opens.
                PrimaryButton(
                    text = stringResource(id = StringRes.favouritesGoShopping),
                    modifier = Modifier
                        .testId("favoritesToCatalogButton")
                        .fillMaxWidth()
                        .padding(16.dp),
                    onClick = {
                        analyticsManager.trackCategoryEvent(
                            "favourites",
                            arrayOf(ParamPair("to_catalogue")),
                            emptyList(),
                            true,
                        )
                        tabRouter.selectTab(
                            index = BottomTab.CATALOG.ordinal,
                        )
                    },
                )
            }
        },
        content = { paddingValues: PaddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // fillMaxWidth comes first, and its exact-width constraint overrides the 255 dp
                // width, so in effect only the 214 dp height applies. With a null
                // contentDescription the image is decorative to accessibility services.
                Image(
                    painter = painterResource(id = DrawableRes.emptyFavourites),
                    contentDescription = null,
                    modifier = Modifier
                        .testId("offers_favorites_empty_content_image")
                        .fillMaxWidth()
                        .size(width = 255.dp, height = 214.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                )
                // The title and the body text share the same 16 dp side and 8 dp top padding and
                // are both centred. They differ only in style and colour.
                Text(
                    modifier = Modifier
                        .testId("offers_favorites_empty_content_title")
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    text = stringResource(id = StringRes.favouritesEmptyTitle),
                    style = Typography.headlineMediumStrong,
                    textAlign = TextAlign.Center,
                )
                Text(
                    modifier = Modifier
                        .testId("offers_favorites_empty_content_text")
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    text = stringResource(id = StringRes.favouritesEmptyText),
                    color = ColorTokens.colorShadowDark,
                    style = Typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )

                // Because it sits inside the verticalScroll column, the offers block scrolls with
                // the text. The Scaffold's padding values keep it clear of the bottom button.
                SpecialOffers(
                    state = specialState,
                    onAction = onSpecialAction,
                    modifier = Modifier
                        .testId("favoritesRecomendationsBlock")
                        .padding(top = 24.dp),
                )

            }
        },
    )
}
