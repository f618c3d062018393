/*
 * Renders a bonuses card from the state that presenter exposes, and hands the presenter's one-shot
 * events to the caller's callbacks. State is collected with lifecycle awareness and narrowed to
 * BonusViewState.BonusData, and any other state draws nothing. Events go through a
 * BonusesStateCollector only while the lifecycle is at least STARTED, so onOpenMap and
 * onShowGarlaVikInfo run only then. User actions travel the other way: the link text and the
 * switch call presenter.dispatch with UiEvent values, and each newly emitted state redraws the
 * card.
 */
package app.cart.bonuses

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.koin.compose.koinInject
import app.product.category.TabIcon as IconType
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick as appClickable
import app.ui.compose.showIf
import ui.switcher.LanmenixSwitcher as AppSwitch
import app.price.captionStyle
import app.price.headerStyle
import app.price.linkStyle
import app.price.valueStyle
import app.chat.pharmacist.VerticalSpacer
import app.chat.pharmacist.appTypography
import app.chat.pharmacist.ColorTokens.colorWhite as colorCardBackground
import app.chat.pharmacist.ColorTokens.colorBackgroundAlt as colorIconBackground
import app.chat.pharmacist.colorIconTint
import app.chat.pharmacist.colorPrimary
import app.chat.pharmacist.colorSecondary
import r10.BonusAction
import r10.BonusViewState
import r10.UiEvent

@Composable
fun BonusesComponent(
    modifier: Modifier = Modifier,
    presenter: ContactStore = koinInject(),
    alpha: Float = 0.5f,
    onShowGarlaVikInfo: () -> Unit = {},
    onOpenMap: (String) -> Unit = {},
) {
    // Each emission from observeState recomposes the card, and collection is paused while the
    // lifecycle is below STARTED.
    val state by presenter.observeState().collectAsStateWithLifecycle()
    // The as? cast gives null for every other BonusViewState, so both toggle flags fall back to
    // false and the function returns early below.
    val data = state as? BonusViewState.BonusData
    // Plain local captured by the switch callback, not remembered state
    var toggleSelected = data?.toggleOn ?: false
    val toggleAvailable = data?.toggleIsAvailable ?: false
    val effects = presenter.observeEvents()
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect is keyed on the events flow, so collection restarts whenever observeEvents
    // returns a different flow instance. repeatOnLifecycle cancels collection when the owner drops
    // below STARTED and starts it again on return, so callbacks are never invoked while stopped.
    LaunchedEffect(effects) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            effects.collect(BonusesStateCollector(onOpenMap, onShowGarlaVikInfo))
        }
    }

    // This return comes after the effect is launched, so events are still collected while no data
    // is shown.
    if (data == null) return

    Column(
        modifier = modifier
            .background(colorCardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
    ) {
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(colorIconBackground),
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_bonuses),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    tint = colorIconTint,
                )
            }
            Text(
                text = stringResource(StringRes.bonuses_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = appTypography.headerStyle,
            )
        }
        Row {
            Column(modifier = Modifier.weight(1f)) {
                // Only the value row is dimmed when the toggle is unavailable: with the default
                // alpha of 0.5 it draws at half opacity, while the subtitle and link stay fully
                // opaque.
                Row(
                    modifier = Modifier.alpha(if (toggleAvailable) 1f else alpha),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = data.bonusValue.toString(),
                        style = appTypography.valueStyle,
                    )
                    // The label from state is looked up through findByLabel, and when the result
                    // has no iconRes the value is shown without an icon.
                    IconType.findByLabel(data.titleIcon).iconRes?.let { iconRes ->
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 4.dp, end = 16.dp, bottom = 4.dp)
                                .size(13.dp),
                            tint = Color.Unspecified,
                        )
                    }
                }

                // The spacer and subtitle row exist only for a non-null subtitle. Its icon is
                // resolved the same way as the title icon, but with a secondary tint instead of
                // the drawable's own colours.
                data.subtitle?.let { subtitle ->
                    VerticalSpacer(4.dp)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = subtitle,
                            style = appTypography.captionStyle,
                        )
                        IconType.findByLabel(data.subtitleIcon).iconRes?.let { iconRes ->
                            Icon(
                                painter = painterResource(iconRes),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 4.dp, end = 16.dp, bottom = 2.dp)
                                    .size(10.dp),
                                tint = colorSecondary,
                            )
                        }
                    }
                }

                // Blank or whitespace-only button text hides the link, and a tap dispatches the
                // single ButtonClicked instance to presenter.
                showIf(data.buttonText.isNotBlank()) {
                    Text(
                        text = data.buttonText,
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .appClickable(onClick = { presenter.dispatch(UiEvent.ButtonClicked.INSTANCE) }),
                        color = colorPrimary,
                        style = appTypography.linkStyle,
                    )
                }
            }
            // The shown position comes from toggleOn of the current state, and a change is sent to
            // presenter as ToggleChanged with the new checked value. toggleAvailable also drives
            // the dimming of the value row above.
            AppSwitch(
                toggleSelected,
                { checked ->
                    toggleSelected = checked
                    presenter.dispatch(UiEvent.ToggleChanged(checked))
                },
                Modifier.padding(top = 8.dp),
                toggleAvailable,
                colorPrimary,
            )
        }
    }
}
