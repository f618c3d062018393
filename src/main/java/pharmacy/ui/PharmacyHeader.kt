/*
 * Builds a pharmacy header in Compose: a top row with an optional metro icon, a weighted column
 * with address and schedule, and an optional back icon, followed by an optional button label and
 * an optional interval row that opens a tooltip. The placement value picks what the top row shows:
 * the metro icon appears only on the select-pharmacy screen, while the back icon and the
 * single-row address appear only on the address tab. One piece of state, infoExpanded, connects
 * the interval row to the tooltip: a click sets it and a dismiss request clears it.
 */
package pharmacy.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.TooltipText
import designsystem.compose.tooltip.state.rememberExpandState
import app.resources2.StringRes
import app.resources2.DrawableIds
import app.price.toColorOrDefault
import app.price.subtitleStyle
import app.price.titleStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.appTypography
import app.product.category.TabIcon
import app.ui.compose.showIf
import app.ui.compose.noRippleClick
import androidx.compose.ui.text.AnnotatedString
import designsystem.compose.info.IconWithText
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

/**
 * Заголовок аптеки.
 *
 * Показывает название и подзаголовок аптеки, а также, если для них есть данные,
 * иконку метро, дополнительную строку и всплывающую подсказку со списком значений.
 * Набор элементов зависит от [placement].
 */
@Composable
fun PharmacyHeader(
    modifier: Modifier = Modifier,
    pharmacy: PharmacyUiModel,
    placement: PharmacyScreenSource,
    presetIconSize: Dp = 16.dp,
    onBackPress: () -> Unit = {},
) {
    // Drives the tooltip's visible flag. Both writers use copy, so any other fields the state
    // object holds are kept when isExpanded flips.
    var infoExpanded by rememberExpandState()
    // The titles and the values below are matched by index only, because the tooltip draws them in
    // two separate columns. The n-th title lines up with the n-th value only while both lists keep
    // the same length and order, which is currently four each.
    val intervalTitles = listOf(
        stringResource(id = StringRes.TITLE_1),
        stringResource(id = StringRes.TITLE_2),
        stringResource(id = StringRes.TITLE_3),
        stringResource(id = StringRes.TITLE_4)
    )
    val intervalValues = listOf(
        pharmacy.address,
        pharmacy.metroName,
        pharmacy.distance,
        pharmacy.counterpartyName
    )
    // An empty id hides both the interval row and its tooltip, so the tooltip can't be opened at
    // all.
    val fulfillmentIntervalId = pharmacy.intervalId
    Column {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top
        ) {
            //иконка метро (опциональная)
            showIf(
                placement == PharmacyScreenSource.ON_SELECT_PHARMACY_SCREEN
                        && pharmacy.metroName.isNotBlank()
            ) {
                // If iconRes is null, nothing is drawn even when the condition holds, so the 16dp
                // end padding disappears with the icon.
                TabIcon.METRO.iconRes?.let { res ->
                    Icon(
                        painter = painterResource(id = res),
                        contentDescription = "",
                        tint = pharmacy.metroColor.toColorOrDefault(),
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .height(presetIconSize)
                    )
                }
            }
            // weight(1f) gives the text column whatever width the optional side icons leave, which
            // keeps those icons pinned to the row edges.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The address is requested as a single row only on the address tab. Every other
                // placement passes isSingleRow = false.
                Text(
                    text = pharmacy.formatAddress(isSingleRow = placement == PharmacyScreenSource.ON_ADDRESS_TAB),
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = appTypography.titleStyle,
                )
                Text(
                    text = pharmacy.schedule,
                    color = ColorTokens.colorTextSecondary,
                    style = appTypography.subtitleStyle,
                )
            }
            //кнопка показывается только на вкладке с адресом
            showIf(placement == PharmacyScreenSource.ON_ADDRESS_TAB) {
                // The back icon is the only clickable part of the top row. It calls onBackPress,
                // which does nothing by default.
                Icon(
                    painter = painterResource(id = DrawableIds.BACK),
                    contentDescription = stringResource(id = StringRes.BACK),
                    tint = ColorTokens.colorOnBackground,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .noRippleClick(onClick = { onBackPress() }),
                )
            }
        }
        // A blank but non-empty button text still shows the label, because this check uses
        // isNotEmpty while the metro check uses isNotBlank.
        showIf(pharmacy.button.isNotEmpty()) {
            IconWithText(
                Modifier.padding(top = 4.dp),
                AnnotatedString(pharmacy.button),
                TabIcon.SEND,
                "",
                ColorTokens.colorTextSecondary,
            )
        }
        // Color.copy with a first argument of .90f sets alpha, so the tooltip background is the
        // secondary text color at 90% opacity.
        val tooltipBackgroundColor = ColorTokens.colorTextSecondary.copy(.90f)
        showIf(fulfillmentIntervalId.isNotEmpty()) {
            // requesterView is the anchor row the tooltip attaches to. Showing or hiding depends
            // only on infoExpanded, not on this block being recomposed.
            Tooltip(
                requesterView = {
                    IconWithText(
                        this.padding(top = 4.dp),
                        AnnotatedString(fulfillmentIntervalId),
                        TabIcon.INFO_ROUND,
                        "",
                        ColorTokens.colorTextSecondary,
                        onClick = {
                            infoExpanded = infoExpanded.copy(isExpanded = true)
                        },
                    )
                },
                tooltipContent = {
                    Column(modifier = Modifier.padding(10.dp)) {
                        // Repeats the interval id in title style as the tooltip heading.
                        TooltipText(
                            fulfillmentIntervalId,
                            Modifier.padding(bottom = 4.dp),
                            appTypography.titleStyle,
                        )
                        // Labels and values sit in sibling columns, so every value starts at the
                        // same x no matter how long its label is.
                        Row {
                            Column {
                                intervalTitles.forEach { title ->
                                    TooltipText(
                                        title,
                                        Modifier.padding(top = 4.dp),
                                        appTypography.subtitleStyle,
                                    )
                                }
                            }
                            // The column's 12dp start padding plus each value's own 12dp start
                            // padding gives a 24dp gap from the labels.
                            Column(modifier = Modifier.padding(start = 12.dp)) {
                                // Only the value whose text equals counterpartyName is capped at
                                // 180dp, so it can wrap; the others are unbounded. The comparison
                                // is by content, so a different entry with the same text, such as
                                // an address equal to the counterparty name, is capped as well.
                                intervalValues.forEach { value ->
                                    TooltipText(
                                        value,
                                        Modifier
                                            .padding(start = 12.dp, top = 4.dp)
                                            .widthIn(
                                                max = if (value == pharmacy.counterpartyName) 180.dp else Dp.Unspecified
                                            ),
                                        appTypography.subtitleStyle,
                                    )
                                }
                            }
                        }
                    }
                },
                onDismissRequest = { infoExpanded = infoExpanded.copy(isExpanded = false) },
                color = tooltipBackgroundColor,
                visible = infoExpanded.isExpanded,
            )
        }
    }
}
