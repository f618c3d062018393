/*
 * Renders the order thank-you page from a ThankState and sends every user interaction out as a
 * ThankPageAction through onAction. ThankScreenContent puts a scrolling column inside a modal
 * bottom sheet layout. The column shows a top bar, a header and an optional banner, then a body
 * chosen by state.data: success and failure are delegated to ThankSuccessState and
 * ThankFailureState. The only local state is the organization shown in the sheet, which the
 * banner's advertising click sets before it shows the sheet. A footer orders button and a
 * full-screen loader are layered over the column in the same Box.
 */
package checkout.finish.thank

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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.OrganizationInfoSheet
import app.checkout.cheque.ThankPageCheque
import checkout.failure.payment.ThankFailurePayment
import app.checkout.thank.ThankCartRemnantsOffers
import app.checkout.thank.ThankHeader
import app.checkout.thank.ThankTallavo
import app.checkout.thank.ThankProfile
import app.checkout.thank.ThankTopBar
import app.checkout.thank.ThanksBottomMobileBanner
import app.checkout.thank.WatchedOffersBlock
import app.checkout.thanks.ThankDataState
import app.checkout.thanks.ThankPageAction
import app.checkout.thanks.ThankState
import app.checkout.thanks.ThankCartOfferData

import app.image.ImageLoader2
import loader.CircularLoader as FullScreenLoader
import app.order.repo.PaymentType
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.VerticalSpacer
import app.resources2.R
import app.ui.compose.showIf as ShowVisibilityIf
import app.ui.compose.bottomOffset
import app.ui2.SecondaryButton as BaseTextButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ThankScreenContent(
    state: ThankState,
    onAction: (ThankPageAction) -> Unit,
    imageLoader: ImageLoader2,
    modifier: Modifier = Modifier,
) {
    // The same height sizes the footer box and the trailing spacer in the column. This lets the
    // last scrolled item clear the footer, which is 64dp of button area plus whatever
    // bottomOffset(16) returns.
    val footerHeight = 64.dp + bottomOffset(16)
    val scrollState = rememberScrollState()
    // Holds the organization the sheet displays; while it is null the sheet column is empty. It is
    // remembered across recompositions, and in this function only the banner's advClick writes it,
    // and never back to null.
    val organizationState = remember { mutableStateOf<OrganizationInfo?>(null) }
    // The sheet starts hidden. show() is a suspend call, so advClick opens the sheet through the
    // remembered coroutine scope rather than directly from the click.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
            ) {
                // The value is read inside the sheet lambda, so the sheet recomposes when advClick
                // stores a new organization.
                val organizationInfo = organizationState.value
                if (organizationInfo != null) {
                    OrganizationInfoSheet(
                        info = organizationInfo,
                    )
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
    ) {
        // Children are stacked in draw order: scrolling column, then the bottom-aligned footer,
        // then the loader, so the loader covers both when visible.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = ColorTokens.colorShadowMedium2)
                .navigationBarsPadding(),
        ) {
            // spacedBy puts a fixed 16dp gap between every visible child, including the trailing
            // footer spacer.
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                ThankTopBar(
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                )

                // The header is hidden only in the Idle state; Processing, Success, Failure and
                // Error all show it.
                ShowVisibilityIf(visible = state.data !is ThankDataState.Idle) {
                    ThankHeader(
                        state = state,
                        onOrderNumberClick = { onAction.invoke(ThankPageAction.OnOrderNumberClick) },
                    )
                }

                // The banner needs both a non-null banner and Success data. With a banner present
                // but data still Processing, nothing is drawn.
                if (state.common.thanksBottomBanner != null && state.data is ThankDataState.Success) {
                    // The click and shown callbacks capture this local copy, and they report its
                    // route, alias and offer (as a string) to onAction.
                    val banner = state.common.thanksBottomBanner
                    ThanksBottomMobileBanner(
                        banner = banner,
                        imageLoaderCompose = imageLoader,
                        onBannerClick = {
                            onAction.invoke(
                                ThankPageAction.OnBannerClick(banner.route, banner.offer.toString(), banner.alias)
                            )
                        },
                        advClick = { info ->
                            organizationState.value = info
                            scope.launch { sheetState.show() }
                        },
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .height(88.dp),
                        onShown = {
                            onAction.invoke(ThankPageAction.OnBannerVisible(banner.offer.toString(), banner.alias))
                        },
                    )
                }

                // Binding data lets the Success branch pass the smart-cast ThankDataState.Success
                // down. Error and Idle add nothing here; Error still gets the help button below.
                when (val data = state.data) {
                    is ThankDataState.Success -> {
                        ThankSuccessState(
                            state = state,
                            data = data,
                            imageLoader = imageLoader,
                            onAction = onAction,
                        )
                    }

                    ThankDataState.Failure -> {
                        ThankFailureState(
                            state = state,
                            onAction = onAction,
                        )
                    }

                    // While processing, the body is only the profile button.
                    ThankDataState.Processing -> {
                        ThankProfile(
                            onProfileButtonClick = { onAction.invoke(ThankPageAction.OnProfileClick) },
                        )
                    }

                    ThankDataState.Error,
                    ThankDataState.Idle -> Unit
                }

                // The help button appears for both failure and error, so these two states share
                // one way out.
                ShowVisibilityIf(visible = state.isFailure || state.isError) {
                    BaseTextButton(
                        text = stringResource(id = R.string.thank_help),
                        size = ButtonSize.L,
                        colors = ButtonColors.Ghost(),
                        onClick = { onAction.invoke(ThankPageAction.OnHelpClick) },
                    )
                }

                // Keeps the last items above the footer button
                VerticalSpacer(height = footerHeight)
            }

            // The footer exists only on success. It enters from a downward offset equal to its own
            // height (initialOffsetY = { it }) on a spring of stiffness 800 with a fade-in, and
            // leaves the same way with a fade-out.
            AnimatedVisibility(
                visible = state.isSuccess,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = spring(stiffness = 800f),
                    initialOffsetY = { it },
                ) + fadeIn(),
                exit = slideOutVertically(
                    targetOffsetY = { it },
                ) + fadeOut(),
            ) {
                Box(
                    modifier = Modifier
                        .background(color = ColorTokens.colorWhite)
                        .height(footerHeight)
                        .fillMaxWidth(),
                ) {
                    BaseTextButton(
                        text = stringResource(id = R.string.thank_success_footer_orders),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        size = ButtonSize.L,
                        colors = ButtonColors.Secondary(),
                        onClick = { onAction.invoke(ThankPageAction.OnOrdersClick) },
                    )
                }
            }

            // A white background while idle hides the page entirely. While loading, the background
            // is transparent, so the loader draws over visible content.
            ShowVisibilityIf(visible = state.isLoading || state.isIdle) {
                FullScreenLoader(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = if (state.isIdle) ColorTokens.colorWhite else Color.Transparent,
                        ),
                )
            }
        }
    }
}

/**
 * Shows the success body: a price summary taken from state.order and its cheque, the watched
 * offers block, and then either the cart remnants or the tallavo block.
 */
@Composable
private fun ThankSuccessState(
    state: ThankState,
    data: ThankDataState.Success,
    imageLoader: ImageLoader2,
    onAction: (ThankPageAction) -> Unit,
) {
    val cheque = state.order.cheque

    ThankPageCheque(
        price = state.order.price,
        offersPrice = cheque.offersPrice,
        totalPrice = cheque.totalPrice,
        deliveryPrice = cheque.deliveryPrice,
        bonus = cheque.withdrawSpasiboBonuses,
    )

    WatchedOffersBlock(
        data = data,
        onAction = onAction,
    )

    // The remnants list and the tallavo are mutually exclusive; the tallavo is the fallback when
    // no cart remnants are left.
    if (data.remnantsOffers.isNotEmpty()) {
        ThankCartRemnantsOffers(
            allProducts = data.remnantsOffers.filterIsInstance<ThankCartOfferData>(),
            imageLoaderCompose = imageLoader,
            onContinueClick = { onAction.invoke(ThankPageAction.OnCartInformerClick) },
        )
    } else {
        ThankTallavo(
            onAddCourseClick = { onAction.invoke(ThankPageAction.OnAddCourseClick) },
        )
    }
}

/**
 * Shows the failed-payment body for the order and routes its retry, card and cash buttons to
 * separate actions.
 */
@Composable
private fun ThankFailureState(
    state: ThankState,
    onAction: (ThankPageAction) -> Unit,
) {
    val order = state.order

    ThankFailurePayment(
        amount = order.price,
        isCardPayAvailable = order.paymentType == PaymentType.BNPL,
        isCashPayHidden = order.isOnlinePaymentOnly,
        onAgainPayClick = { onAction.invoke(ThankPageAction.OnAgainPayClick) },
        onCardPayClick = { onAction.invoke(ThankPageAction.OnCardPayClick) },
        onCashPayClick = { onAction.invoke(ThankPageAction.OnCashPayClick) },
    )

    // Adds 16dp of space below the failure block only when the cheque total is positive. A total
    // of 0.0 or below adds nothing.
    ShowVisibilityIf(visible = order.cheque.totalPrice > 0.0) {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
