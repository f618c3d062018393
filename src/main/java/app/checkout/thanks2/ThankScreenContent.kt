/*
 * Renders the thank-you screen from a ThanksUiState and turns each click into a ThanksAction
 * passed to onAction. The one exception is the banner's organization-info request, which this file
 * handles itself by opening a bottom sheet. The screen is layered inside a Box, which sits inside
 * a ModalBottomSheetLayout. The bottom layer is a scrolling column of sections. Above it is a
 * floating bottom button that slides in once isLoaded is true. On top is a loader overlay. The
 * only local state is the sheet's OrganizationInfo and the sheet's visibility, and
 * showOrganizationInfo sets both, in that order.
 */
package app.checkout.thanks2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.summaryComponent
import app.chat.pharmacist.VerticalSpacer
import app.checkout.thank.ThankTalviRio as ThankTalviRioView
import app.checkout.thank.ThankTallavo
import app.checkout.thank.ThanksBottomMobileBanner
import app.checkout.thank.ThankTopBar
import app.checkout.thanks2.model.ThanksAction
import app.checkout.thanks2.model.ThanksUiState
import app.checkout.thanks2.summary.toSummaryValue
import app.bottomsheet.OrganizationInfoSheet
import app.image.ImageLoader2 as ImageLoader
import app.ui.compose.VisibilityUtils
import app.ui.compose.DimensionUtils.spToDp
import loader.CircularLoader as Loader
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.ui2.CellInfoBase
import app.resources2.StringRes
import valtedor.thank_new.components.ThankDynamicSections
import valtedor.thank_new.components.ThankHeader
import valtedor.thank_new.components.WatchedOffersBlock
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

@Composable
fun ThankScreenContent(
    state: ThanksUiState,
    onAction: (ThanksAction) -> Unit,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
) {
    // Stays null until the first organization-info request, and nothing here resets it when the
    // sheet hides, so the last info stays until it is replaced. It is held with remember, so it
    // survives recomposition but not a configuration change.
    val sheetInfo = remember { mutableStateOf<OrganizationInfo?>(null) }
    // The sheet starts hidden, and in this file only showOrganizationInfo opens it.
    val secureSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Click callbacks are not coroutines, but ModalBottomSheetState.show suspends, so it runs in
    // this scope. The scope is tied to the composition, so a pending show is cancelled when the
    // screen leaves.
    val scope = rememberCoroutineScope()

    // Height of the floating bottom button area, also reserved at the end of the scrolling content
    val bottomBarHeight = 64.dp + spToDp(16)
    // Remembered here so the scroll position persists across recompositions driven by new state.
    val scrollState = rememberScrollState()

    // The sheet wraps the whole screen, so the sheet and its scrim cover both the scrolling
    // content and the floating button.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
            ) {
                // While no info has been requested, the sheet column stays empty.
                sheetInfo.value?.let {
                    OrganizationInfoSheet(info = it)
                }
            }
        },
        sheetState = secureSheetState,
        sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
    ) {
        // Children are drawn in declaration order: the scroll column, then the floating bar, then
        // the loader, so the loader is drawn over everything. imePadding shrinks this Box while
        // the keyboard is open.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(ColorTokens.colorShadowMedium2)
                .imePadding(),
        ) {
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // statusBarsPadding runs before the 16dp padding, so the bar clears the status-bar
                // inset first and then gets its own spacing.
                ThankTopBar(
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                )
                ThankHeader(
                    state = state,
                    imageLoaderCompose = imageLoader,
                    onLinkClick = { comments ->
                        onAction(ThanksAction.OpenUri(comments))
                    },
                )
                // Copying the banner into a local val lets the null check smart-cast it, because a
                // property on another object cannot be smart-cast. The lambdas below also capture
                // this same non-null banner.
                val bannerState = state.promo.banner
                if (bannerState != null && state.isLoaded) {
                    // Arguments are positional, so their order must match the parameter order of
                    // ThanksBottomMobileBanner. The three lambdas send a DeepLink, open the
                    // organization sheet, and send Analytics, in that order.
                    ThanksBottomMobileBanner(
                        bannerState,
                        imageLoader,
                        {
                            // The offer is converted with toString, and the route and alias are
                            // passed as they are.
                            onAction(
                                ThanksAction.DeepLink(
                                    bannerState.route, bannerState.offer.toString(), bannerState.alias
                                )
                            )
                        },
                        { showOrganizationInfo(sheetInfo, scope, secureSheetState, it) },
                        Modifier
                            .padding(horizontal = 16.dp)
                            .height(88.dp),
                        {
                            // The same offer string used for the deep link is sent as the pixel,
                            // and the alias is sent as the payload.
                            onAction(
                                ThanksAction.Analytics(
                                    pixel = bannerState.offer.toString(), payload = bannerState.alias
                                )
                            )
                        })
                }
                // Link clicks become OpenUri, and action clicks become Repay, each carrying the
                // value the section passes back.
                ThankDynamicSections(
                    state = state.content.sections,
                    onLinkClick = {
                        onAction(
                            ThanksAction.OpenUri(it)
                        )
                    },
                    onActionClick = {
                        onAction(ThanksAction.Repay(it))
                    }
                )
                // with brings caption and amount into scope. Each one is converted by
                // toSummaryValue before being handed to summaryComponent.
                with(state.content.summary) {
                    summaryComponent(
                        toSummaryValue(caption),
                        toSummaryValue(amount),
                    )
                }
                VisibilityUtils.showIf(
                    state.content.showTallavo,
                ) {
                    ThankTallavo(
                        onAddCourseClick = {
                            onAction(
                                ThanksAction.ReturnItems
                            )
                        })
                }
                VisibilityUtils.showIf(
                    state.content.showSubscription,
                ) {
                    ThankTalviRioView(
                        onSettingsPeriodClick = {
                            onAction(
                                ThanksAction.Feedback
                            )
                        },
                    )
                }
                VisibilityUtils.showIf(
                    state.isLoaded,
                ) {
                    WatchedOffersBlock(state = state, onAction = onAction)
                }
                // One button covers all three flags. Whichever flag is set, the click always sends
                // HelpPayment.
                VisibilityUtils.showIf(
                    state.showPayButton || state.showCancelButton || state.showRetryButton,
                ) {
                    CellInfoBase(
                        text = stringResource(StringRes.thanks_actions_button),
                        size = ButtonSize.L,
                        colors = ButtonColors.Primary(),
                        onClick = {
                            onAction(ThanksAction.HelpPayment)
                        }
                    )
                }
                // This spacer has the same height as the floating bar, so the last section can
                // scroll clear of the bar instead of staying hidden under it.
                VerticalSpacer(bottomBarHeight)
            }
            // The offset lambdas return the bar's full height, so the bar enters from completely
            // below the bottom edge and leaves the same way. The entry uses a spring with
            // stiffness 800 together with a fade.
            AnimatedVisibility(
                visible = state.isLoaded,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = spring(stiffness = 800f),
                    initialOffsetY = { it }
                ) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
            ) {
                // The white background and bottomBarHeight match the spacer reserved at the end of
                // the column, so scrolled content never shows through the bar.
                Box(
                    Modifier
                        .background(ColorTokens.getColorWhite())
                        .height(bottomBarHeight)
                        .fillMaxWidth(),
                ) {
                    CellInfoBase(
                        text = stringResource(StringRes.thanks_bottom_button),
                        modifier = Modifier
                            .padding(vertical = 8.dp, horizontal = 16.dp),
                        size = ButtonSize.L,
                        colors = ButtonColors.SecondaryColors(),
                        onClick = {
                            onAction(ThanksAction.NavigateBack)

                        }
                    )
                }
            }
            // Either flag shows the loader. For full-screen loading the white background hides the
            // content; otherwise the background is transparent and the content stays visible
            // behind the spinner.
            VisibilityUtils.showIf(
                state.isLoading || state.isFullscreenLoading,
            ) {
                Loader(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            if (state.isFullscreenLoading) ColorTokens.getColorWhite() else Color.Transparent
                        ),
                )
            }
        }
    }
}

/**
 * The info is set before show is launched, so the sheet already composes with the new info as it
 * animates in. Calling this again while the sheet is open replaces the info in place.
 */
private fun showOrganizationInfo(
    sheetInfo: MutableState<OrganizationInfo?>,
    scope: CoroutineScope,
    secureSheetState: ModalBottomSheetState,
    newValue: OrganizationInfo
) {
    sheetInfo.value = newValue
    scope.launch {
        secureSheetState.show()
    }
}
