/*
 * Draws the saved bank cards screen in Compose from a single SavedCardsState and turns every user
 * action into a SavedCardsIntent passed to one onActionClick callback. ScreenContent is the root:
 * it stacks a toolbar and a pull-to-refresh list, then overlays a bottom save button and a web
 * page on the same Box. SavedCardsList chooses between the card rows plus an add-card footer and
 * the empty state. The flag state.isFromSubscription switches the rows into selection mode, which
 * shows bank logos and checkboxes instead of the default icon and a delete icon.
 */
package profile.savedcards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.StringRes
import app.resources2.DrawableIds
import app.price.TextStyleHelper
import app.ui.compose.showIf as Visible
import app.ui.compose.noRippleClick as simpleClickable
import ru.sylalio.lanmenix.core.data.model.PaymentBank
import app.user.model.SavedCardRepo
import savedcards.LoadState
import savedcards.SavedCardsIntent
import savedcards.SavedCardsState
import savedcards.webview.CardWebViewClient
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import profile.resources.ProfileDrawableIds
import ui.shimmer.ShimmerProvider
import app.ui.buttons.PrimaryButton
import app.designsystem.checkbox.LanmenixCheckbox as AppCheckbox
import designsystem.pulltorefresh.PullToRefresh as LanmenixPullToRefresh
import toolbar.AppToolbar
import webview.WebView
import webview.rememberWebViewState

/**
 * Footer row at the end of the list that fires onAddCardClick when tapped. When isEnabled is
 * false, nothing is drawn, although the lazy item slot still exists.
 */
@Composable
private fun AddCardItem(
    isEnabled: Boolean,
    onAddCardClick: () -> Unit,
) {
    Visible(isEnabled) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .simpleClickable(onClick = onAddCardClick)
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = DrawableIds.ic_add),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Text(
                text = stringResource(StringRes.add_card),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = ColorTokens.colorTextPrimary,
                fontWeight = FontWeight.Medium,
                style = TextStyleHelper.style(Typography2.typography),
            )
        }
    }
}

/**
 * Centered placeholder for an empty list. It needs a BoxScope receiver so that
 * align(Alignment.Center) can place it in the parent Box. The add-card button appears only when
 * isEnabled is true.
 */
@Composable
private fun BoxScope.EmptyListItem(
    isEnabled: Boolean,
    onAddCardClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = ProfileDrawableIds.ic_empty_card),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )

        Text(
            text = stringResource(StringRes.no_cards),
            modifier = Modifier
                .padding(
                    top = 34.dp,
                    start = 42.dp,
                    end = 42.dp,
                ),
            textAlign = TextAlign.Center,
            style = TextStyleHelper.emptyStyle(Typography2.typography),
        )

        Visible(isEnabled) {
            Button(
                onClick = onAddCardClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, start = 16.dp, end = 16.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.colorPrimary),
                contentPadding = PaddingValues(vertical = 12.dp),
            ) {
                Text(text = stringResource(StringRes.add_card))
            }
        }
    }
}

/**
 * One card row whose right side shows either a checkbox or a delete icon, never both. isChecked
 * only picks the icon source, and isSbol only controls the divider under the row.
 */
@Composable
private fun SaveCardItem(
    card: SavedCardRepo,
    isChecked: Boolean,
    isSelected: Boolean,
    onRemoveClick: (SavedCardRepo) -> Unit,
    onCheckedChange: (isChecked: Boolean, card: SavedCardRepo) -> Unit,
    isSbol: Boolean,
) {
    // With isChecked set, the row shows the card's bank logo; otherwise it always shows the
    // generic card icon.
    val bankImageRes: Int = bankStringRes(card, useBankIcons = isChecked)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(bankImageRes),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )

            Text(
                text = card.cardLabel,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = ColorTokens.colorTextPrimary,
                style = TextStyleHelper.style(Typography2.typography),
            )

            // Checkbox in selection mode, otherwise the remove icon
            Box {
                Visible(isSelected) {
                    // The checkbox value comes from card.isSelected, not from the isChecked
                    // parameter. A toggle therefore only reports the new value upward, and the box
                    // changes once the state delivers an updated card.
                    AppCheckbox(
                        checked = card.isSelected,
                        onCheckedChange = { checked ->
                            onSaveCardToggle(
                                onCheckedChange = onCheckedChange,
                                card = card,
                                isChecked = checked,
                            )
                        },
                        modifier = Modifier.size(24.dp),
                    )
                }
                Visible(!isSelected) {
                    // Tapping the red delete icon hands the whole card to onRemoveClick, which
                    // ScreenContent turns into OnDeleteCard.
                    Image(
                        painter = painterResource(DrawableIds.ic_delete),
                        contentDescription = null,
                        modifier = Modifier.simpleClickable(onClick = { onRemoveClick(card) }),
                        colorFilter = ColorFilter.tint(ColorTokens.colorError),
                    )
                }
            }
        }

        // The divider is drawn under the row, inside its 8 dp bottom padding.
        Visible(isSbol) {
            HorizontalDivider()
        }
    }
}

/**
 * Forwards a checkbox change as (isChecked, card), the argument order that HandleCardsSelected
 * receives in ScreenContent.
 */
private fun onSaveCardToggle(
    onCheckedChange: (isChecked: Boolean, card: SavedCardRepo) -> Unit,
    card: SavedCardRepo,
    isChecked: Boolean,
) {
    onCheckedChange(isChecked, card)
}

/**
 * Saved cards list with the add-card footer, or the empty state.
 */
@Composable
private fun BoxScope.SavedCardsList(
    state: SavedCardsState,
    onCardSelected: (SavedCardRepo) -> Unit,
    onCardToggled: (isChecked: Boolean, card: SavedCardRepo) -> Unit,
    onAddCardTapped: () -> Unit,
) {
    // The list and the empty state below have exclusive conditions on cards, so at most one of
    // them is drawn.
    Visible(state.cards.isNotEmpty()) {
        // The 64 dp bottom padding keeps a band free at the bottom of the screen, where the
        // selection-mode button is drawn over the content.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 64.dp),
        ) {
            val cards = state.cards

            // Keys come from bindingId, so rows keep their identity when the list changes. Compose
            // requires lazy keys to be unique, so two cards with the same bindingId would violate
            // that rule.
            items(count = cards.size,
                key = { index -> itemKey(cards[index]) },
                contentType = { null }) { index ->
                val card = cards[index]
                // In selection mode isFromSubscription drives both isChecked and isSelected, so
                // bank logos and checkboxes always appear together.
                SaveCardItem(
                    card = card,
                    isChecked = state.isFromSubscription,
                    isSelected = state.isFromSubscription,
                    onRemoveClick = onCardSelected,
                    onCheckedChange = onCardToggled,
                    isSbol = state.cards.lastOrNull() != card || state.isEnableAddBankCard,
                )
            }

            // Add card footer
            item {
                AddCardItem(
                    isEnabled = state.isEnableAddBankCard,
                    onAddCardClick = onAddCardTapped,
                )
            }
        }
    }

    // Empty state
    Visible(state.cards.isEmpty() && state.loadState is LoadState.Loaded) {
        EmptyListItem(
            isEnabled = state.isEnableAddBankCard,
            onAddCardClick = onAddCardTapped,
        )
    }
}

/**
 * Builds keys such as "saved_card_item:<bindingId>" from the card's bindingId.
 */
private fun itemKey(card: SavedCardRepo): Any =
    "${"saved_card_item"}:${card.bindingId}"

/**
 * Screen root.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ScreenContent(
    state: SavedCardsState,
    onActionClick: (SavedCardsIntent) -> Unit,
) {
    // Disables the overscroll effect for the screen
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        ) {
            // Stacks the toolbar above the refreshable area, which fills the remaining height.
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Header
                AppToolbar(
                    title = stringResource(StringRes.saved_cards_title),
                    onHomeClick = { onActionClick(SavedCardsIntent.OnBackClick) },
                )

                // Pull-to-refresh
                LanmenixPullToRefresh(
                    refreshing = state.isRefreshing,
                    onRefresh = { onActionClick(SavedCardsIntent.RefreshData) },
                ) {
                    ShimmerProvider {
                        Box(modifier = Modifier.fillMaxSize()) {
                            // The checkbox callback's second argument, named bindingId here, is
                            // actually the SavedCardRepo passed by onSaveCardToggle.
                            SavedCardsList(
                                state = state,
                                onCardSelected = { card -> onActionClick(SavedCardsIntent.OnDeleteCard(card)) },
                                onCardToggled = { checked, bindingId ->
                                    onActionClick(SavedCardsIntent.HandleCardsSelected(checked, bindingId))
                                },
                                onAddCardTapped = { onActionClick(SavedCardsIntent.ShowAddCardBottomSheet) },
                            )
                            // The spinner is drawn in the same Box as the list, on top of it,
                            // whenever isLoading is set. It is independent of the pull-to-refresh
                            // indicator, which is driven by isRefreshing.
                            Visible(state.isLoading) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }

            // Bottom button in selection mode
            Visible(state.isFromSubscription && state.cards.isNotEmpty()) {
                // The button is aligned to the bottom of the outer Box, so it floats over the list
                // rather than taking space in the Column.
                PrimaryButton(
                    text = stringResource(StringRes.notice),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 4.dp),
                    enabled = state.saveButtonEnabled,
                    onClick = { onActionClick(SavedCardsIntent.OnSaveButtonClick) },
                )
            }

            // Web page opened from the state's link
            Visible(state.webViewLink.isNotBlank()) {
                val webViewState = rememberWebViewState(state.webViewLink)
                // remember has no keys, so the same client and the onActionClick captured when it
                // was created are kept for as long as this block stays in composition. The client
                // reports a received text through GetResultFromUrl and an error through
                // OnReceivedErrorFromWebView.
                val client = remember {
                    CardWebViewClient(
                        { newText -> onActionClick(SavedCardsIntent.GetResultFromUrl(newText)) },
                        { onActionClick(SavedCardsIntent.OnReceivedErrorFromWebView) },
                    )
                }
                WebView(
                    state = webViewState,
                    client = client,
                )
            }
        }
    }
}

/**
 * Maps six PaymentBank values to their logos; for example, VTB resolves to DrawableIds.vtb. Every
 * other value falls back to ic_card_default.
 */
private fun brandStringRes(card: SavedCardRepo): Int {
    return when (card.paymentBank) {
        PaymentBank.ALPHA -> DrawableIds.alpha
        PaymentBank.RAIF -> DrawableIds.raif
        PaymentBank.TINK -> DrawableIds.tink
        PaymentBank.SBER -> DrawableIds.sber
        PaymentBank.POCHTA -> DrawableIds.pochta
        PaymentBank.VTB -> DrawableIds.vtb
        else -> DrawableIds.ic_card_default
    }
}

// Bank logo only when bank icons are enabled, otherwise the default card icon
private fun bankStringRes(
    card: SavedCardRepo,
    useBankIcons: Boolean,
): Int {
    // For example, an SBER card shows the sber logo in subscription mode and the generic card icon
    // otherwise.
    return if (useBankIcons) {
        brandStringRes(card)
    } else {
        DrawableIds.ic_card_default
    }
}
