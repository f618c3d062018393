/*
 * Renders the bonus account screen in Jetpack Compose from one state object and forwards each user
 * tap to the onEvent callback as a ScreenEvent instance. ScreenContent is the entry point. It
 * stacks a level-dependent background image, with the balance drawn over it, under a column that
 * holds the header, a collapsing spacer and a rounded content panel whose inner column scrolls. A
 * NestedScrollConnection and the layout share one float state, the spacer height, so a drag first
 * shrinks or grows the spacer and only the leftover reaches the scrolling column. The private
 * composables below each draw one section from a sub-state (status, bonuses, about, inviteFriend)
 * and keep no state beyond remembered derived values.
 */
package app.checkout3

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import app.bonuses.screen.ScreenEvent as BonusAccountEvent
import app.bonuses.screen.SolreDorScreenState as BonusAccountState

import app.solredor.AboutLevelViewData
import app.solredor.AboutViewState
import app.solredor.BonusesViewState
import app.solredor.DoubleBonusOrdersLeftInfo as DoubleBonus
import app.solredor.InviteFriendViewState
import app.solredor.StatusViewState

import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel

import composeutils.AnimatedVisible as VisibleBlock
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId as testTagId

import app.format.DateFormatUtils as DateFormatter

import app.ui.buttons.PrimaryButton

import theme.ColorAccent as Accent
import designtheme.AccountCardContent
import app.chat.pharmacist.textStyles as AppFontFamily
import theme.AppTypography
import designtheme.CardBackground
import designtheme.ContentBackground
import designtheme.HeaderBackground
import designtheme.Inactive
import theme.TextPrimary
import theme.ColorSecondary as TextSecondary
import designtheme.Warning

import designtypography.bodyMedium
import designtypography.bodyRegular
import designtypography.bodySmall
import designtypography.caption

import app.ui.common.getQuantityString

import app.ui.findWordContaining as findWordWith
import textutils.removeWord
import app.ui.getAppString as resourceString

import ru.sylalio.lanmenix.R as AccountR
import ru.sylalio.lanmenix.R as CoreR
import ru.sylalio.lanmenix.R as InviteR

/**
 * Builds the whole screen. The spacer height in pixels lives in headerOffset, starts at its
 * maximum (180dp) and is read during composition, so every scroll step that changes it recomposes
 * this function with a new spacer height.
 */
@Composable
internal fun ScreenContent(state: BonusAccountState, onEvent: (BonusAccountEvent) -> Unit) {

    // --- Анимация Scroll ---
    val maxHeaderOffset = with(LocalDensity.current) { 180.dp.toPx() }
    // Created once per composition entry without a key, so it keeps the pixel value computed on
    // first composition. The connection below must clamp against the same maxHeaderOffset the
    // spacer started from.
    val headerOffset = remember { mutableFloatStateOf(maxHeaderOffset) }
    // Прокрутка сначала сворачивает отступ над контентом, и только потом скроллит сам контент
    val nestedScrollConnection = remember {
        // onPreScroll runs before the scrolling child sees a delta, so the spacer takes its share
        // first and the child scrolls only what is returned as unconsumed.
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Worked example at density 2, where maxHeaderOffset is 360px. At offset 360, an
                // upward drag with available.y = -100 gives newOffset 260. At offset 0, the same
                // drag stays at 0 after coerceIn. A downward drag with positive y grows the offset
                // back toward 360.
                val newOffset = (headerOffset.floatValue + available.y).coerceIn(0f, maxHeaderOffset)
                // The difference actually applied, for example -100 in the first case above and 0
                // at the lower bound. Returning it tells the scroll system how much of the drag
                // was used. A clamped step leaves the remainder for the scrolling column.
                val consumed = newOffset - headerOffset.floatValue
                headerOffset.floatValue = newOffset
                // Only the vertical axis is consumed. Horizontal deltas pass through untouched to
                // the child, including those from any horizontally scrolling LazyRow inside.
                return Offset(0f, consumed)
            }
        }
    }

    // --- Основной UI ---
    val headerColorRes = remember(state.status.level) {
        // Picks a separate text color resource for PLATINUM and the default header color for every
        // other level. BackgroundImage repeats the same choice for the balance text, so change
        // both together to keep the header and the balance matching.
        if (state.status.level == BranoNexLevel.PLATINUM) CoreR.color.header_text_platinum else CoreR.color.header_text
    }
    // Converts the current pixel offset back to dp for the spacer. The conversion uses the current
    // density, while the clamp bound was fixed on first composition.
    val headerOffsetDp = with(LocalDensity.current) { headerOffset.floatValue.toDp() }

    // The root Box draws its children on top of each other. The background image comes first, so
    // the column below is painted over it. The nestedScroll modifier here receives deltas from the
    // verticalScroll column nested inside.
    Box(
        modifier = Modifier
            .testTagId("bonus_account_screen_root")
            .safeDrawingPadding()
            .nestedScroll(nestedScrollConnection)
    ) {
        // Fixed at 332dp tall. It is visible only through the header and the spacer, which is
        // 180dp at most. As the spacer collapses, the rounded panel slides up over the image.
        BackgroundImage(viewData = state.status)
        // Compose inset padding modifiers consume the insets their ancestors already applied.
        // Because safeDrawingPadding on the root has already taken the status bar inset, this call
        // and the one in Header add no further space.
        Column(modifier = Modifier.statusBarsPadding()) {
            // Хедер
            Header(
                title = state.status.title,
                colorRes = headerColorRes,
                onBackClick = { onEvent(BonusAccountEvent.OnBackClick.INSTANCE) }
            )
            // The collapsing spacer. Its height is the only thing the nested scroll connection
            // changes. It ranges from 0dp to 180dp and pushes the content panel down by that
            // amount.
            Box(modifier = Modifier.height(headerOffsetDp).background(HeaderBackground).fillMaxWidth())

            // Remembered here so the scroll position survives recompositions caused by
            // headerOffset changes.
            val scrollState = rememberScrollState()
            // Recomputed only when subtext changes. The result is fed to removeWord below and is
            // not shown anywhere else on this screen.
            val percentWord = remember(state.status.subtext) { findWordWith(state.status.subtext, '%') }
            // Keyed on both inputs, so a new subtext recomputes percentWord first and then this
            // description in the same composition.
            val description = remember(state.status.subtext, percentWord) { removeWord(state.status.subtext, percentWord) }

            // The panel clips its top corners at a 20dp radius, so the part of the background that
            // slides under it shows around the rounded corners.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(ContentBackground),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 40×2dp bar in the Inactive color, with 16dp of space above and below, centered
                // by the parent column's horizontal alignment.
                Box(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .width(40.dp)
                        .height(2.dp)
                        .background(Inactive)
                )

                // Блок верификации email
                VerifyEmailBlock(
                    isEmailVerified = state.bonuses.fullyVerified,
                    onVerifyClick = { onEvent(BonusAccountEvent.OnEmailVerifyClick.INSTANCE) }
                )

                // Like VerifyEmailBlock, this sits outside the scrolling column, so both stay
                // pinned at the top of the panel while the content below scrolls.
                AccountCard(show = state.isBonusCardEnabled, onClick = { onEvent(BonusAccountEvent.OnShowBonusCardClick.INSTANCE) })

                // Only this column scrolls. Its deltas go through the root nestedScroll first, so
                // the spacer must reach 0 before this content starts to move.
                Column(modifier = Modifier.verticalScroll(scrollState).padding(horizontal = 16.dp)) {
                    // Shows subtext with the '%' word removed, as computed above.
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth().padding(top = 22.dp),
                        style = AppTypography.bodyMedium
                    )

                    // Passes the enum ordinal. The five exhaustive when branches in this file show
                    // that BranoNexLevel has exactly five entries, matching the five hard-coded
                    // labels in ProgressBarSteps. The steps line up only while the declaration
                    // order stays START, COPPER, SILVER, GOLD, PLATINUM.
                    ProgressBarSteps(levelIndex = state.status.level.ordinal)

                    // Блоки бонусов
                    BonusContainer(viewData = state.bonuses)

                    // The link text sends OnBonusHistoryClick, not a levels event. Keep the event
                    // and the string in step if either changes.
                    Text(
                        text = stringResource(CoreR.string.bonus_account_levels_link),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 48.dp)
                            .noRippleClick { onEvent(BonusAccountEvent.OnBonusHistoryClick.INSTANCE) },
                        color = Accent,
                        textAlign = TextAlign.Center,
                        style = AppTypography.bodyMedium
                    )

                    // Visibility is decided inside the banner from viewData.visible.
                    InviteFriendsBanner(viewData = state.inviteFriend, onClick = { onEvent(BonusAccountEvent.OnInviteBannerClick.INSTANCE) })

                    // Информация о программе
                    AboutProgramBlock(viewData = state.about, onLinkClick = { onEvent(BonusAccountEvent.OnAboutDetailsClick.INSTANCE) })

                    // Always shown, unlike the wrapped cards. It reads only banner and terms from
                    // the bonuses state.
                    BonusesForHealth(viewData = state.bonuses)

                    // Информация об уровнях
                    AboutStatusesList(viewData = state.about)

                    // Enabled is hard-coded, so this button always fires OnUseBonusesClick.
                    PrimaryButton(
                        text = stringResource(CoreR.string.bonus_account_action),
                        enabled = true,
                        onClick = { onEvent(BonusAccountEvent.OnUseBonusesClick.INSTANCE) }
                    )
                }
            }
        }
    }
}

/**
 * Shown only while fullyVerified is false. The whole row is one click target for onVerifyClick, so
 * both texts act as the button.
 */
@Composable
private fun VerifyEmailBlock(isEmailVerified: Boolean, onVerifyClick: () -> Unit) {
    // visible is the negation of isEmailVerified.
    VisibleBlock(visible = !isEmailVerified) {
        // The background is drawn before the click modifier and the padding, so the click covers
        // the full rounded card. The padding has no end value, which leaves the text's right
        // margin to its own layout.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CardBackground, RoundedCornerShape(12.dp))
                .noRippleClick(onClick = onVerifyClick)
                .padding(start = 16.dp, top = 20.dp, bottom = 20.dp)
        ) {
            // The Box wrapper lets the icon use align(TopCenter), which pins it to the top of its
            // slot when the text column grows taller than 40dp.
            Box {
                // A 40dp circle filled with ContentBackground. The 4dp padding is applied after
                // the background, so the icon drawing shrinks to 32dp inside the circle.
                Image(
                    painter = painterResource(CoreR.drawable.ic_email),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .size(40.dp)
                        .background(ContentBackground, CircleShape)
                        .padding(4.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // weight(1f) gives the texts all the width left after the icon. Without it a long
            // title could push past the card's edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(CoreR.string.bonus_account_verify_email_title),
                    modifier = Modifier.padding(start = 12.dp),
                    style = AppTypography.bodyRegular
                )
                Text(
                    text = stringResource(CoreR.string.bonus_account_verify_email_action),
                    modifier = Modifier.padding(start = 12.dp, top = 8.dp),
                    color = Accent,
                    style = AppTypography.bodyMedium
                )
            }
        }
    }
}

/**
 * One bullet line of a level description. The marker is tinted with Accent, and the text uses the
 * secondary color and caption style.
 */
@Composable
private fun AboutLevelTextItem(text: String) {
    Row(modifier = Modifier.padding(start = 3.dp, top = 18.dp)) {
        Image(
            painter = painterResource(CoreR.drawable.ic_list_marker),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(Accent)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp),
            color = TextSecondary,
            style = AppTypography.caption
        )
    }
}

/**
 * Splits description on newlines and shows the last line as a separate paragraph under the rest.
 * split always returns at least one element, so last() cannot throw. An empty description yields
 * [""] and both texts are empty.
 */
@Composable
private fun AboutProgramBlock(viewData: AboutViewState, onLinkClick: () -> Unit) {
    val splitLines = remember(viewData.description) { viewData.description.split("\n") }
    // Все строки до первой, совпадающей с последней
    val programText = remember(splitLines) { splitLines.takeWhile { it != splitLines.last() }.joinToString("\n") }
    Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
        Text(
            text = stringResource(CoreR.string.bonus_account_about_program_title),
            style = AppTypography.title
        )
        Text(
            text = programText,
            modifier = Modifier.padding(top = 8.dp),
            color = TextPrimary,
            style = AppTypography.bodyRegular
        )
        // Shown even when it equals an earlier line that the takeWhile above cut off.
        Text(
            text = splitLines.last(),
            modifier = Modifier.padding(top = 6.dp),
            color = TextPrimary,
            style = AppTypography.bodyRegular
        )
        // Only this text is clickable. It calls onLinkClick, which ScreenContent maps to
        // OnAboutDetailsClick.
        Text(
            text = stringResource(CoreR.string.bonus_account_about_program_link),
            modifier = Modifier.padding(top = 16.dp).noRippleClick(onClick = onLinkClick),
            color = Accent,
            style = AppTypography.bodyRegular
        )
    }
}

/**
 * A 240dp-wide card for one level: a level illustration 142dp tall, then one bullet line per
 * string in contents, in list order. An empty contents list shows only the image.
 */
@Composable
internal fun AboutStatusItem(aboutLevelViewData: AboutLevelViewData) {
    // The when has no else, so adding a BranoNexLevel entry breaks compilation here until a
    // drawable is mapped. The result is remembered per level.
    val image = remember(aboutLevelViewData.level) {
        when (aboutLevelViewData.level) {
            BranoNexLevel.START -> AccountR.drawable.status_start
            BranoNexLevel.COPPER -> AccountR.drawable.status_copper
            BranoNexLevel.SILVER -> AccountR.drawable.status_silver
            BranoNexLevel.GOLD -> AccountR.drawable.status_gold
            BranoNexLevel.PLATINUM -> AccountR.drawable.status_platinum
        }
    }
    Column(modifier = Modifier.width(240.dp)) {
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(142.dp),
            contentScale = ContentScale.Fit
        )
        // A plain Column rather than a lazy list. Every bullet is composed at once, which suits
        // the short lists in contents.
        Column {
            aboutLevelViewData.contents.forEach { AboutLevelTextItem(it) }
        }
    }
}

/**
 * Lays the level cards out horizontally with 24dp gaps. items is given no key, so cards are
 * tracked by position, and reordering blocks recomposes by index.
 */
@Composable
private fun AboutStatusesList(viewData: AboutViewState) {
    LazyRow(
        modifier = Modifier.padding(top = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        items(viewData.blocks) { AboutStatusItem(it) }
    }
}

/**
 * Shown only when the bonus card feature flag in the state is set. The gradient pill is 48dp tall.
 */
@Composable
private fun AccountCard(show: Boolean, onClick: () -> Unit) {
    VisibleBlock(visible = show) {
        // The padding comes before the background, so the gradient is inset 16dp on each side. The
        // click is added after the background, so the tappable area matches the pill and excludes
        // those 16dp margins. Arrangement.End pushes the icon and the label to the right end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 16.dp)
                .background(
                    Brush.horizontalGradient(listOf(Color(0xFFEEE8FE), Color(0xFFF7F6FE))),
                    RoundedCornerShape(36.dp)
                )
                .noRippleClick(onClick = onClick),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(CoreR.drawable.ic_card),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AccountCardContent)
            )
            Text(
                text = stringResource(CoreR.string.bonus_account_card),
                modifier = Modifier.padding(start = 8.dp),
                color = AccountCardContent,
                style = AppTypography.bodyMedium
            )
        }
    }
}

/**
 * The caller's modifier comes first and the click is appended after it. With the start padding
 * from Header, the tappable area excludes the 16dp gap. The icon also carries a content
 * description for accessibility.
 */
@Composable
private fun BackIcon(modifier: Modifier, onClick: () -> Unit) {
    Image(
        painter = painterResource(CoreR.drawable.ic_back),
        contentDescription = stringResource(CoreR.string.back),
        modifier = modifier.noRippleClick(onClick = onClick),
        colorFilter = ColorFilter.tint(colorResource(CoreR.color.back_icon_tint))
    )
}

/**
 * Picks the background drawable per level and overlays the balance. FillHeight scales the image to
 * the 332dp box height and may crop or leave gaps horizontally depending on the image's aspect
 * ratio.
 */
@Composable
private fun BackgroundImage(viewData: StatusViewState) {
    // Exhaustive over the same five levels as AboutStatusItem. A new level needs a drawable here
    // as well.
    val image = remember(viewData.level) {
        when (viewData.level) {
            BranoNexLevel.START -> AccountR.drawable.background_start
            BranoNexLevel.COPPER -> AccountR.drawable.background_copper
            BranoNexLevel.SILVER -> AccountR.drawable.background_silver
            BranoNexLevel.GOLD -> AccountR.drawable.background_gold
            BranoNexLevel.PLATINUM -> AccountR.drawable.background_platinum
        }
    }
    val accentColor = remember(viewData.level) {
        if (viewData.level == BranoNexLevel.PLATINUM) CoreR.color.header_text_platinum else CoreR.color.header_text
    }
    Box(modifier = Modifier.fillMaxWidth().height(332.dp)) {
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillHeight
        )
        // An extension on BoxScope, so it can align itself inside this Box. It has to be called
        // from within a Box content lambda.
        HeaderBonuses(viewData = viewData, colorRes = accentColor)
    }
}

/**
 * Lays out up to three cards in a flow of at most two per row. With all three visible, BonusDouble
 * wraps to a second row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun BonusContainer(viewData: BonusesViewState) {
    // Each card requests 0.47 of the row width. At 360dp that is 169.2dp per card, and 2 × 169.2 +
    // 16 = 354.4dp fits two per row. At 260dp, 2 × 122.2 + 16 = 260.4dp exceeds the width, so each
    // card takes its own row.
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        maxItemsInEachRow = 2
    ) {
        // The order of these calls fixes the visual order: expiring bonuses, next level, then
        // double bonus.
        BonusExpired(viewData = viewData)
        BonusNextLevel(viewData = viewData)
        BonusDouble(viewData = viewData)
    }
}

/**
 * Builds the double bonus card text from a sealed DoubleBonus value. NoneLeft maps to an empty
 * string, but the card is hidden in that case anyway.
 */
@Composable
private fun BonusDouble(viewData: BonusesViewState) {
    val context: Context = LocalContext.current
    // Keyed on the info and the context, so a configuration change that replaces the context
    // re-reads the strings in the new locale.
    val viewBonusDouble = remember(viewData.doubleBonusInfo, context) {
        // The when is used as an expression with no else, so every DoubleBonus subtype needs a
        // branch here. AfterCount passes count twice: once to pick the plural form and once as the
        // format argument, so 3 is rendered through the "days" plural for 3.
        when (val doubleBonus = viewData.doubleBonusInfo) {
            is DoubleBonus.NoneLeft -> ""
            is DoubleBonus.Unlimited -> resourceString(CoreR.string.bonus_account_double_bonus_active)
            is DoubleBonus.Unknown -> resourceString(CoreR.string.bonus_account_double_bonus_upcoming)
            is DoubleBonus.AfterCount -> context.getQuantityString(CoreR.plurals.days, doubleBonus.count, doubleBonus.count)
        }
    }

    // Must stay consistent with the NoneLeft branch above. Showing NoneLeft would display the
    // title over an empty second line.
    VisibleBlock(visible = viewData.doubleBonusInfo !is DoubleBonus.NoneLeft) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.47F)
                .heightIn(min = 104.dp, max = 128.dp)
                .background(CardBackground, RoundedCornerShape(12.dp))
                .padding(16.dp)
        ) {
            // The explicit 20.sp overrides the font size from the bodyRegular style, and the
            // style's other attributes still apply.
            Text(
                text = stringResource(CoreR.string.bonus_account_double_bonus_title),
                color = TextPrimary,
                fontSize = 20.sp,
                style = AppTypography.bodyRegular
            )
            Text(
                text = viewBonusDouble,
                modifier = Modifier.padding(top = 6.dp),
                color = TextPrimary,
                style = AppTypography.bodyRegular
            )
        }
    }
}

/**
 * The expiring-bonus card. It shows the amount with an icon, a caption and the formatted expiry
 * date in the Warning color.
 */
@Composable
private fun BonusExpired(viewData: BonusesViewState) {
    // The date is formatted whenever it changes, even while the card is hidden, because the
    // remember runs before the visibility check.
    val expirationDate = remember(viewData.expiredBonusInfo.date) { DateFormatter.formatDotDateYearLegacy(viewData.expiredBonusInfo.date) }
    // Shown only for an amount above zero. Both zero and negative amounts hide the card.
    VisibleBlock(visible = viewData.expiredBonusInfo.amount > 0) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.47F)
                .heightIn(min = 104.dp, max = 128.dp)
                .background(CardBackground, RoundedCornerShape(12.dp))
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = viewData.expiredBonusInfo.amount.toString(),
                    fontWeight = FontWeight.Black,
                    style = AppTypography.headline
                )
                // size(20.dp) is applied before the start padding, so the 4dp gap is taken from
                // inside the 20dp box. The drawing area is 16 × 20dp.
                Image(
                    painter = painterResource(AccountR.drawable.ic_expiring_bonus),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp).padding(start = 4.dp)
                )
            }
            Text(
                text = stringResource(CoreR.string.bonus_account_expiring_title),
                modifier = Modifier.padding(top = 6.dp),
                color = TextPrimary,
                style = AppTypography.bodyRegular
            )
            Text(
                text = expirationDate,
                modifier = Modifier.padding(top = 6.dp),
                color = Warning,
                style = AppTypography.bodyRegular
            )
        }
    }
}

/**
 * Shown when canUpgradeOrder is true. The second line formats ordersLeftToUpgrade into a string
 * resource, so the placeholder in that resource must accept the field's type.
 */
@Composable
private fun BonusNextLevel(viewData: BonusesViewState) {
    VisibleBlock(visible = viewData.nextLevelInfo.canUpgradeOrder) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.47F)
                .heightIn(min = 104.dp, max = 128.dp)
                .background(CardBackground, RoundedCornerShape(12.dp))
                .padding(16.dp)
        ) {
            Text(
                text = viewData.nextLevelInfo.nextLevelTitle,
                color = TextPrimary,
                style = AppTypography.headline
            )
            Text(
                text = stringResource(CoreR.string.bonus_account_next_level_format, viewData.nextLevelInfo.ordersLeftToUpgrade),
                modifier = Modifier.padding(top = 6.dp),
                color = TextPrimary,
                style = AppTypography.bodyRegular
            )
        }
    }
}

/**
 * A promo block 186dp tall. The top padding comes after the height, so the image and texts share
 * the remaining 162dp. The texts overlay the top-left of the image.
 */
@Composable
private fun BonusesForHealth(viewData: BonusesViewState) {
    Box(modifier = Modifier.fillMaxWidth().height(186.dp).padding(top = 24.dp)) {
        // Has no explicit height, so Crop fills the width and the height follows the image's
        // aspect ratio within the 162dp bound. The 16dp rounded clip is applied to whatever size
        // results.
        Image(
            painter = painterResource(AccountR.drawable.bonuses_for_health),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.align(Alignment.TopStart)) {
            Text(
                text = stringResource(CoreR.string.bonus_account_health_title),
                modifier = Modifier.padding(start = 24.dp, top = 20.dp),
                style = AppTypography.title
            )
            // The 130dp end padding keeps banner and terms off the right side of the image, so
            // long text wraps before reaching it.
            Text(
                text = viewData.banner,
                modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 130.dp),
                style = AppTypography.bodySmall
            )
            Text(
                text = viewData.terms,
                modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 130.dp),
                style = AppTypography.bodySmall
            )
        }
    }
}

/**
 * The back icon sits at the top-left of the Box by default. The title is centered independently,
 * so a long title can run under the icon.
 */
@Composable
private fun Header(title: String, colorRes: Int, onBackClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(top = 12.dp)) {
        BackIcon(modifier = Modifier.padding(start = 16.dp), onClick = onBackClick)
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(colorRes),
            textAlign = TextAlign.Center,
            style = AppTypography.headline
        )
    }
}

/**
 * Draws the bonus balance as a 64sp number with a 24sp plural word under it, both in the color
 * picked for the level. It is centered vertically on the left of the background image.
 */
@Composable
private fun BoxScope.HeaderBonuses(viewData: StatusViewState, colorRes: Int) {
    val context: Context = LocalContext.current
    Column(modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp, bottom = 24.dp)) {
        // "%,d" inserts the default locale's grouping separator, for example 12345 becomes
        // "12,345" under an English US locale.
        Text(
            text = String.format(Locale.getDefault(), "%,d", viewData.amount),
            color = colorResource(colorRes),
            fontSize = 64.sp
        )
        // The same amount selects the plural form and fills the placeholder, so the word agrees
        // with the number shown above it.
        Text(
            text = context.getQuantityString(CoreR.plurals.bonuses, viewData.amount, viewData.amount),
            color = colorResource(colorRes),
            fontSize = 24.sp
        )
    }
}

/**
 * Shown when viewData.visible is true. The background image is cropped to the full width, and a
 * row with an illustration, two texts and a button is laid over its center.
 */
@Composable
private fun InviteFriendsBanner(viewData: InviteFriendViewState, onClick: () -> Unit) {
    VisibleBlock(visible = viewData.visible) {
        Box(modifier = Modifier.padding(top = 32.dp), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(InviteR.drawable.invite_banner_background),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The padding comes after size(100, 100), so the illustration draws in 84 × 68dp
                // inside the 100dp square.
                Image(
                    painter = painterResource(InviteR.drawable.invite_friends),
                    contentDescription = null,
                    modifier = Modifier.size(100.dp, 100.dp).padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                )
                // weight(1f) gives the text column all the width left after the 100dp image. The
                // 32dp end padding keeps the texts and the button off the banner's right edge.
                Column(modifier = Modifier.padding(start = 16.dp, end = 32.dp).weight(1f)) {
                    Text(
                        text = viewData.banner,
                        color = TextSecondary,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontFamily
                    )
                    Text(
                        text = viewData.description,
                        modifier = Modifier.padding(top = 4.dp),
                        color = TextSecondary,
                        fontSize = 14.sp,
                        fontFamily = AppFontFamily
                    )
                    PrimaryButton(
                        text = stringResource(CoreR.string.invite_friends_button),
                        enabled = true,
                        onClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Draws five level steps: percent labels above, a track of four segments with dots, and titles
 * below. Steps up to levelIndex are bold or accent-colored. A negative index activates nothing,
 * and an index of 4 or more activates all five.
 */
@Composable
fun ProgressBarSteps(levelIndex: Int) {
    val activeColor = Accent
    val inactiveColor = Inactive
    // Five entries each, in the same order as BranoNexLevel ordinals. Both lists must stay the
    // same length, because the canvas derives its step count from percents alone.
    val titles = listOf("Старт", "Бронза", "Серебро", "Золото", "Платина")
    val percents = listOf("5%", "10%", "15%", "20%", "25%")

    Column(modifier = Modifier.fillMaxWidth()) {
        // SpaceBetween puts the first and last labels at the row edges, which lines them up
        // roughly, though not exactly, with the first and last dots.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            percents.forEachIndexed { i, text ->
                Text(
                    text = text,
                    color = TextPrimary,
                    fontWeight = if (i <= levelIndex) FontWeight.Black else FontWeight.ExtraLight,
                    style = AppTypography.caption
                )
            }
        }
        // The 8dp horizontal padding leaves room for the end dots. They are centered at x = 0 and
        // x = width, and their outer radius of 7.5dp fits within the padding.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val count = percents.size
                // Four gaps between five points. At a width of 300px the step is 75px, and the
                // dots fall at 0, 75, 150, 225 and 300.
                val stepWidth = size.width / (count - 1)
                val cy = size.height / 2
                val circleRadius = 5.dp.toPx()
                val lineHeight = 4.dp.toPx()

                // Segment i joins dot i to dot i + 1 and is active only when i < levelIndex. At
                // levelIndex 2, segments 0 and 1 are active and segments 2 and 3 are not.
                for (i in 0 until count - 1) {
                    val startX = i * stepWidth
                    val endX = (i + 1) * stepWidth
                    val lineColor = if (i < levelIndex) activeColor else inactiveColor
                    drawRect(
                        color = lineColor,
                        topLeft = Offset(startX, cy - lineHeight / 2),
                        size = Size(endX - startX, lineHeight)
                    )
                }

                // Dots are drawn after the segments so they cover the line ends. Dot i is active
                // when i <= levelIndex, so at index 2 the dots at 0, 75 and 150 are
                // accent-colored.
                for (i in 0 until count) {
                    val centerX = i * stepWidth
                    drawCircle(
                        color = if (i <= levelIndex) activeColor else inactiveColor,
                        radius = circleRadius,
                        center = Offset(centerX, cy)
                    )
                    // Draws a 7.5dp circle in the same accent color over the 5dp one, so active
                    // dots appear larger than inactive ones.
                    if (i <= levelIndex) {
                        drawCircle(
                            color = activeColor,
                            radius = circleRadius * 1.5f,
                            center = Offset(centerX, cy)
                        )
                    }
                }
            }
        }
        // The titles use the same bold-up-to-level rule as the percent labels, so both rows
        // highlight the same steps.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            titles.forEachIndexed { i, title ->
                Text(
                    text = title,
                    color = TextPrimary,
                    fontWeight = if (i <= levelIndex) FontWeight.Black else FontWeight.ExtraLight,
                    style = AppTypography.caption
                )
            }
        }
    }
}
