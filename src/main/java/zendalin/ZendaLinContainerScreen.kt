/*
 * Builds the promo codes screen in Compose: a toolbar, a two-segment switcher, an optional banner,
 * a horizontal pager with one page per PromoCodeAvailability entry, and an optional chat support
 * button drawn over them. The pager state holds the selected page. The switcher reads its current
 * page to decide which segment is highlighted, and a tap on a segment reports PageSelected through
 * the caller's callback before animating the pager there. Which extras appear is read from
 * CommonInteractor flags on each composition, and the page bodies come from
 * ZendaLinComposables.pagerPage.
 */
package zendalin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.showIf
import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import navigators.ChatScreenFactory
import toolbar.AppToolbar
import org.koin.compose.koinInject
import routing.compose.localTabRouter
import kotlinx.coroutines.launch
import promocodes.CommonInteractor
import promocodes.PromoCodeAction
import promocodes.PromoCodeAvailability
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens

@Composable
private fun ActiveOrNotActiveSwitcher(
    availabilityId: Int,
    onSelect: (PromoCodeAvailability) -> Unit
) {
    // The remember is keyed on availabilityId, so the flag is recomputed whenever the page
    // changes. Only an id equal to AVAILABLE's code counts as active, and every other id
    // highlights the second segment.
    val isActive = remember(availabilityId) { availabilityId == PromoCodeAvailability.AVAILABLE.code }

    // The grey track is drawn inside the outer 16 and 8 dp padding. The inner 2 dp horizontal
    // padding insets both segments from the track's edges.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .background(
                color = ColorTokens.getColorInfo(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each segment has weight 1f, so the two split the row evenly. The selected one gets a
        // white pill and dark text, and the other keeps the alternate background and disabled
        // color, so exactly one looks chosen at a time.
        Text(
            text = stringResource(StringRes.activePromoCodes),
            color = if (isActive) ColorTokens.getColorShadowDark() else ColorTokens.getColorDisabled(),
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 32.dp)
                .padding(vertical = 2.dp)
                .background(
                    color = if (isActive) ColorTokens.getColorWhite() else ColorTokens.colorBackgroundAlt,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(vertical = 4.dp)
                .clickable(onClick = { onSelect(PromoCodeAvailability.AVAILABLE) }),
            style = TextStyleHelper.primaryStyle(MaterialTheme.typography),
            textAlign = TextAlign.Center,
        )
        // This segment mirrors the first with the condition negated, and tapping it requests
        // NOT_AVAILABLE.
        Text(
            text = stringResource(StringRes.notActivePromoCodes),
            color = if (!isActive) ColorTokens.getColorShadowDark() else ColorTokens.getColorDisabled(),
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 32.dp)
                .padding(vertical = 2.dp)
                .background(
                    color = if (!isActive) ColorTokens.getColorWhite() else ColorTokens.colorBackgroundAlt,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(vertical = 4.dp)
                .clickable(onClick = { onSelect(PromoCodeAvailability.NOT_AVAILABLE) }),
            style = TextStyleHelper.primaryStyle(MaterialTheme.typography),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun NotificationBanner(onClick: () -> Unit) {
    // Padding comes before background, so the rounded card is inset 16 dp from the sides, with 20
    // dp above and 16 dp below. Because clickable follows background, the whole card is one tap
    // target.
    Box(
        modifier = Modifier
            .padding(top = 20.dp, bottom = 16.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(
                color = ColorTokens.getColorShadowMedium2(),
                shape = RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The contentDescription is null, so accessibility services skip the icon and read
            // only the two texts.
            Icon(
                painter = painterResource(DrawableIds.promoCodesBannerIcon),
                contentDescription = null,
                modifier = Modifier.size(size = 24.dp),
                tint = ColorTokens.getColorSecondary()
            )
            Column(
                modifier = Modifier.padding(start = 18.dp)
            ) {
                Text(
                    text = stringResource(StringRes.promoCodesBannerTitle),
                    style = TextStyleHelper.titleStyle(MaterialTheme.typography),
                    color = ColorTokens.getColorDisabled()
                )
                Text(
                    text = stringResource(StringRes.promoCodesBannerSubtitle),
                    modifier = Modifier.padding(top = 8.dp),
                    style = TextStyleHelper.primaryStyle(MaterialTheme.typography),
                    color = ColorTokens.getColorSecondary()
                )
            }
        }
    }
}

@Composable
private fun ScreenContent(
    interactor: CommonInteractor,
    onSelect: (PromoCodeAction) -> Unit,
) {
    // There is one page per PromoCodeAvailability entry, so page indices run from 0 to
    // entries.size - 1.
    val pagerState = rememberPagerState(pageCount = { PromoCodeAvailability.entries.size })
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .testTag("promo_root")
            .statusBarsPadding(),
    ) {
        Column {
            AppToolbar(stringResource(StringRes.promoCodesTitle))

            ActiveOrNotActiveSwitcher(
                availabilityId = pagerState.currentPage,
                onSelect = { page ->
                    // Report the selected page, then scroll the pager to it
                    scope.launch {
                        // The call to animateScrollToPage suspends, which is why this runs in the
                        // launched coroutine. Each code is used directly as the target page index,
                        // so every code is expected to be a valid index.
                        onSelect(PromoCodeAction.PageSelected(page.code))
                        pagerState.animateScrollToPage(page.code)
                    }
                }
            )

            // The banner shows only when the interactor enables the banner and hides the support
            // button. A tap on it is reported as the Tap action.
            showIf(!interactor.isPromoSupportButtonVisible && interactor.showNotificationBanner) {
                NotificationBanner(onClick = { onSelect(PromoCodeAction.Tap) })
            }

            // Swiping updates currentPage, which recomposes the switcher with the new highlight.
            HorizontalPager(state = pagerState) { page ->
                PromoCodesPage(page)
            }
        }

        // The button is declared after the Column inside the Box, so it is drawn above the content
        // at the Box's default top-start alignment.
        showIf(interactor.showChatSupport) {
            ChatSupportButton()
        }
    }
}

/** The personal promo codes container: the pages of available and not available codes. */
@Composable
fun ZendaLinContent(state: CommonInteractor, onAction: (PromoCodeAction) -> Unit) {
    // This is the public entry point. It only forwards the interactor and the action callback
    // under new parameter names.
    ScreenContent(interactor = state, onSelect = onAction)
}

/** One pager page: the promo code list of the availability whose code is the page index. */
@Composable
private fun androidx.compose.foundation.pager.PagerScope.PromoCodesPage(page: Int) = ZendaLinComposables.pagerPage(this, page)

/** Opens the chat with support over the promo codes. */
@Composable
private fun ChatSupportButton() {
    // The factory is resolved from Koin during composition. The context and the router are
    // captured here so the click lambda can use them.
    val chatScreenFactory = koinInject<ChatScreenFactory>()
    val context = LocalContext.current
    val tabRouter = localTabRouter
    // Each tap pushes a newly created chat screen onto the current tab's router.
    TextButton(onClick = { tabRouter.push(chatScreenFactory.create(context, false)) }) {
        Text(stringResource(StringRes.chatOperatorTitle))
    }
}
