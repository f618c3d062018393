/*
 * Renders the cart's subscription block and its info bottom sheet from a view model's state, and
 * passes one-shot effects out as messages. SubscriptionComponent collects the effect stream while
 * the lifecycle is at least STARTED and hands each ContentSelected link to onMessage. Hidden draws
 * nothing, while ToggleOn and ToggleOff draw SubscriptionBlock, whose link and switch send actions
 * back to the view model. The modal sheet is shown only while the state is ToggleOff with a
 * bsdState other than COLLAPSED, and both of its close paths send Collapse so that state and sheet
 * stay in step.
 */
package app.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import app.resources2.DrawableIds
import app.resources2.StringRes
import subscription.ui.ClickLambda as SubscriptionEffect
import subscription.ui.SubscriptionAction as SubscriptionEvent
import subscription.ui.ToggleState as SubscriptionState
import cart.subscription.bottomsheet.SubscriptionInfoBottomSheet
import app.chat.pharmacist.Typography as AppTypography
import app.chat.pharmacist.colorIconTint as IconTint
import app.chat.pharmacist.ColorTokens.colorTextLink as LinkText
import androidx.compose.material3.BottomSheetDefaults.ContainerColor as SheetBackground
import androidx.compose.material3.BottomSheetDefaults.ScrimColor as SheetScrim
import androidx.compose.material3.HorizontalDivider
import app.ui.compose.noRippleClick as appClickable
import ui.switcher.LanmenixSwitcher as AppSwitcher
import app.ui.text.body
import app.ui.text.link
import app.ui.text.subtitle
import app.ui.text.title

/**
 * Корневой composable для блока подписки.
 *
 * Показывает SubscriptionBlock для состояний [SubscriptionState.ToggleOn] и [SubscriptionState.ToggleOff]
 * и управляет BottomSheet, который открыт, пока в состоянии [SubscriptionState.ToggleOff]
 * bsdState не равен COLLAPSED.
 *
 * - [SubscriptionState.Hidden] — блок не показывается.
 *
 * - [onMessage] - колбек для показа сообщений
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionComponent(
    modifier: Modifier = Modifier,
    viewModel: CartViewModel = koinInject(),
    onMessage: (String) -> Unit = {},
) {
    val effects = viewModel.events
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // Keyed on the events object, so collection restarts only if a different stream is exposed;
    // repeatOnLifecycle cancels collection when the lifecycle falls below STARTED and starts it
    // again on return.
    LaunchedEffect(effects) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Null events, and events whose getContentIfNotHandled returns null, are skipped
            // without calling onMessage.
            effects.collect { event ->
                event?.getContentIfNotHandled()?.let { effect ->
                    when (effect) {
                        is SubscriptionEffect.ContentSelected -> onMessage(effect.link)
                    }
                }
            }
        }
    }
    
    // Collection pauses below STARTED, and every recomposition reads the latest emitted state
    // through state.value.
    val state = viewModel.state.collectAsStateWithLifecycle()

    val toggleState = state.value

    // Hidden only skips the block; the sheet logic below still runs, but isSheetVisible needs
    // ToggleOff, so no sheet appears for Hidden.
    when (toggleState) {
        SubscriptionState.Hidden -> { }
        SubscriptionState.ToggleOn,
        is SubscriptionState.ToggleOff -> {
            // Passes true only for ToggleOn, which checks the switch and shows the enabled hint;
            // ToggleOff shows the link that sends ShowFirstPage.
            SubscriptionBlock(
                modifier = modifier,
                enabled = state.value is SubscriptionState.ToggleOn,
                onClick = { viewModel.handleAction(SubscriptionEvent.ShowFirstPage) },
                onToggle = { viewModel.handleAction(SubscriptionEvent.ToggleSubscription) },
            )
        }
    }

    // The remember below has no key, so the height comes from the first screenHeightDp seen and is
    // kept while this composable stays in composition; for example, an 800 dp screen gives a 696
    // dp cap.
    val configuration = LocalConfiguration.current
    // 0.87 - bottom sheet height ratio (87% of screen height)
    val bottomSheetHeight = remember { configuration.screenHeightDp * 0.87 }
    // With partial expansion skipped, the sheet opens straight to its expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf reads state.value, so the flag follows every state change but triggers
    // recomposition only when the boolean itself flips.
    val isSheetVisible by remember {
        derivedStateOf {
            // && short-circuits, so the cast runs only after the is check has matched ToggleOff.
            state.value is SubscriptionState.ToggleOff &&
                (state.value as SubscriptionState.ToggleOff).bsdState != SubscriptionState.BsdState.COLLAPSED
        }
    }

    // Функция закрытия bottom sheet
    val onDismissSheet = {
        viewModel.handleAction(SubscriptionEvent.Collapse)
    }

    if (isSheetVisible) {
        // A swipe down or a scrim tap calls onDismissRequest, which sends Collapse; isSheetVisible
        // then turns false and the sheet leaves composition. The empty dragHandle draws no handle.
        ModalBottomSheet(
            onDismissRequest = onDismissSheet,
            containerColor = SheetBackground,
            scrimColor = SheetScrim,
            sheetState = sheetState,
            dragHandle = {},
        ) {
            // Content height is capped at bottomSheetHeight, and the view model itself is passed
            // in as the state holder.
            SubscriptionInfoBottomSheet(
                modifier = Modifier.heightIn(max = bottomSheetHeight.dp),
                stateHolder = viewModel,
                onButtonClick = {
                    coroutineScope.launch {
                        // hide() suspends until the hide animation ends, so the sheet animates out
                        // before Collapse removes it from composition.
                        sheetState.hide()
                        viewModel.handleAction(SubscriptionEvent.Collapse)
                    }
                },
            )
        }
    }
}

/**
 * Stateless card with a title row, a description beside the switch, and below them either the
 * enabled hint or a link; it holds no state and only reports clicks through its lambdas.
 */
@Composable
private fun SubscriptionBlock(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    onToggle: () -> Unit = {},
) {
    Box(modifier = modifier) {
        Column(modifier = Modifier.background(Color.White).padding(16.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(DrawableIds.ic_subscription),
                    contentDescription = "",
                )
                Text(
                    text = stringResource(StringRes.autopayment),
                    modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                    style = AppTypography.title,
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the text column all remaining width, which keeps the switch at
                // the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(StringRes.yandex_plus_discount),
                            style = AppTypography.subtitle,
                        )
                        Icon(
                            painter = painterResource(DrawableIds.ic_subscription_hint),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 4.dp, end = 16.dp),
                            tint = IconTint,
                        )
                    }
                    Text(
                        text = stringResource(StringRes.subscription_description),
                        modifier = Modifier.padding(top = 8.dp, end = 16.dp),
                        style = AppTypography.body,
                    )
                }
                // The new checked value is ignored; ToggleSubscription lets the view model pick
                // the next state, and the switch changes only once a new enabled value arrives.
                AppSwitcher(
                    checked = enabled,
                    onCheckedChange = { onToggle() },
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            // Enabled shows a divider and the hint; otherwise the link text calls onClick, which
            // the caller maps to ShowFirstPage.
            if (enabled) {
                HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
                Text(
                    text = stringResource(StringRes.subscription_enabled_hint),
                    style = AppTypography.body,
                )
            } else {
                Text(
                    text = stringResource(StringRes.go_to_membership),
                    modifier =
                        Modifier
                            .padding(top = 16.dp)
                            .appClickable {
                                onClick()
                            },
                    color = LinkText,
                    style = AppTypography.link,
                )
            }
        }
    }
}
