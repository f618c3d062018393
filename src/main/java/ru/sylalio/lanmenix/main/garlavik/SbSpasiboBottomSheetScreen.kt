/*
 * Shows a bottom sheet that cannot be dismissed by dragging and that presents a bonus program. It
 * shows a spinner while the screen model reports loading, then a header image, a title, a bonus
 * count or subtitle, an info card, and either consent checkboxes with a join button or a
 * close-style button. Content collects SbSpasiboScreenModel.state, derives isConnected, and passes
 * plain values down to the private composables. The checkbox choices live in remembered local
 * state, and only the news choice is sent to participate(). Each screen-model event hides the
 * sheet, and the screen is parceled as a single int with no fields.
 */
package ru.sylalio.lanmenix.main.garlavik

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.EaptekaGenericBottomSheetContent
import app.designsystem.checkbox.LanmenixCheckbox
import app.designsystem.checkbox.LanmenixCheckboxColors
import components.ExpandableContent
import components.clickableNoRipple
import components.spToDp
import kotlinx.coroutines.delay
import navigation.currentBottomSheetNavigator
import navigation.koinScreenModel
import org.koin.compose.koinInject
import prefs.SberSpasiboPrefs
import resources.R
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikConsentDocsRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import spasibo.GarlaVikInfo
import theme.AppTextStyles
import theme.accentColor
import app.chat.pharmacist.appTypography
import theme.checkboxColor
import theme.disabledContentColor
import theme.linkColor
import theme.surfaceColor
import theme.textPrimaryColor
import theme.textSecondaryColor
import typography.link
import typography.title
import resources.R as DesignR

/**
 * Stateless screen: every visual and behavioural value comes from injected objects or the screen
 * model, which is why parceling can rebuild it from nothing.
 */
class SbSpasiboBottomSheetScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        val spasiboPrefs = koinInject<SberSpasiboPrefs>()
        val context = LocalContext.current
        val screenModel = koinScreenModel<SbSpasiboScreenModel>()
        // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
        // state can be stale while the app is in the background.
        val state by screenModel.state.collectAsStateWithLifecycle()
        val bottomSheetNavigator = currentBottomSheetNavigator()
        val navigator = bottomSheetNavigator.navigator

        // The user already takes part in the program (or the notification is shown)
        val isConnected = state.spasiboData.state == GarlaVikState.STATE_A ||
            state.spasiboData.showNotify == true

        // Both flags start unchecked, so a new user must tick the rules box before the join button
        // becomes enabled.
        var newsAccepted by remember { mutableStateOf(false) }
        var rulesAccepted by remember { mutableStateOf(false) }

        // Keyed on both values, so the effect reruns only when loading finishes or the connected
        // flag flips. setNotifyShown is then called once per such change, and never while the
        // model is still loading.
        LaunchedEffect(state.isLoading, isConnected) {
            if (!state.isLoading && isConnected) {
                spasiboPrefs.setNotifyShown()
            }
        }

        // Both the drag handle and dismissal are turned off, so the only exits are the close icon,
        // the connected-state button, or an event from the screen model.
        EaptekaGenericBottomSheetContent(
            showDragHandle = false,
            isDismissible = false
        ) {
            // Switches between the spinner branch and the full content whenever isLoading changes,
            // animating the swap with AnimatedContent's default transition.
            AnimatedContent(targetState = state.isLoading) { isLoading ->
                if (isLoading) {
                    // Takes 70 percent of the available height so the sheet keeps a sizeable
                    // footprint while data loads.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.7f),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.requiredSize(64.dp),
                            color = accentColor
                        )
                    }
                } else {
                    // The top corners are clipped here, so the background image and the scrolling
                    // column both inherit the rounded outline.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    ) {
                        // The image is drawn first and so lies beneath the scrolling column,
                        // acting as the header backdrop that the white title and subtitle sit on.
                        Image(
                            painter = painterResource(DesignR.drawable.bg_sber_spasibo),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                        // Only this inner column scrolls. The close icon is a later sibling in the
                        // same Box, so it stays fixed at the top end while the content scrolls
                        // under it.
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState())
                        ) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                TitleWithIcon()
                                // The bonus count is converted to text here, so Subtitle only ever
                                // receives a string.
                                Subtitle(state.spasiboData.bonusCount.toString(), isConnected)
                            }

                            // The trailing lambda runs when the user taps the 'more' row at the
                            // bottom of the info card, opening an external page through
                            // launchWebPage.
                            SbSpasiboInfo(state.info) {
                                launchWebPage(context, "https://spasibosberbank.ru/")
                            }

                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 24.dp)
                                    .background(surfaceColor),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The checkbox values live in Content, not in CheckboxGroup, so
                                // the same values can be read when the participate button is
                                // clicked.
                                CheckboxGroup(
                                    newsAccepted = newsAccepted,
                                    rulesAccepted = rulesAccepted,
                                    isConnected = isConnected,
                                    consentDocs = state.info.consentDocs,
                                    onRulesCheckedChange = { rulesAccepted = it },
                                    onNewsCheckedChange = { newsAccepted = it }
                                )

                                // The participating flag, not the screen's loading flag, drives
                                // the button spinner, so the sheet stays visible while a join
                                // request is in progress.
                                ParticipateButton(
                                    isLoading = state.isParticipating,
                                    rulesAccepted = rulesAccepted,
                                    isConnected = isConnected
                                ) {
                                    // A connected user only closes the sheet. Otherwise
                                    // participate receives the news choice alone, and the rules
                                    // choice only gates whether the button is enabled.
                                    if (isConnected) {
                                        navigator.pop()
                                    } else {
                                        screenModel.participate(newsAccepted)
                                    }
                                }
                            }
                        }

                        // Modifier order matters here. The outer padding places the icon, size and
                        // background then make a 32 dp tinted circle, clickableNoRipple covers
                        // that whole circle, and the final 4 dp padding shrinks the drawn glyph
                        // inside it.
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = stringResource(R.string.close),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .statusBarsPadding()
                                .padding(top = 16.dp, end = 24.dp)
                                .size(32.dp)
                                .background(accentColor.copy(alpha = 0.3f), CircleShape)
                                .clickableNoRipple(onClick = { navigator.pop() })
                                .padding(4.dp),
                            tint = surfaceColor
                        )
                    }
                }
            }

            // Because the events collector sits inside the sheet content, it runs only while this
            // content is composed.
            val events = screenModel.events
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the events object, so the collector restarts only if the screen model hands
            // out a different stream. repeatOnLifecycle cancels collection below STARTED and
            // resumes it on return. Every emitted event, whatever its value, hides the sheet.
            LaunchedEffect(events) {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collect { bottomSheetNavigator.hide() }
                }
            }
        }
    }

    /**
     * Renders the two consent rows with embedded links, but only for users who have not joined.
     * When isConnected is true it emits nothing. A null consentDocs, or any null field in it,
     * makes the matching link use the companion's constant instead.
     */
    @Composable
    private fun CheckboxGroup(
        newsAccepted: Boolean,
        rulesAccepted: Boolean,
        isConnected: Boolean,
        consentDocs: GarlaVikConsentDocsRepo?,
        onRulesCheckedChange: (Boolean) -> Unit,
        onNewsCheckedChange: (Boolean) -> Unit
    ) {
        @Composable
        fun getRulesText(): AnnotatedString {
            val rules = stringResource(R.string.sber_spasibo_rules_consent)
            val programLink = stringResource(R.string.sber_spasibo_rules_program_link)
            val dataLink = stringResource(R.string.sber_spasibo_rules_data_link)
            val programStart = rules.indexOf(programLink)
            val programEnd = programStart + programLink.length
            val dataStart = rules.indexOf(dataLink)
            val dataEnd = dataLink.length + dataStart

            return buildAnnotatedString {
                append(rules.substring(0, programStart))
                // pushLink opens a URL annotation that covers everything appended until the
                // matching pop, so exactly the link phrase becomes tappable and styled with
                // linkColor.
                pushLink(
                    LinkAnnotation.Url(
                        consentDocs?.progCond ?: STUB_URL_PROG_COND,
                        TextLinkStyles(style = SpanStyle(color = linkColor))
                    )
                )
                append(programLink)
                pop()
                append(rules.substring(programEnd, dataStart))
                pushLink(
                    LinkAnnotation.Url(
                        consentDocs?.dataProc ?: STUB_URL_DATA_PROC,
                        TextLinkStyles(style = SpanStyle(color = linkColor))
                    )
                )
                append(dataLink)
                pop()
                // Skips the tail append when the data link ends the sentence, which would
                // otherwise only add an empty substring.
                if (dataEnd < rules.length) {
                    append(rules.substring(dataEnd))
                }
            }
        }

        // Builds the news consent text with one link. Every newline is replaced by a single space
        // before searching, so the link is found even where the two strings break lines
        // differently.
        @Composable
        fun getNewsText(): AnnotatedString {
            val news = stringResource(R.string.sber_spasibo_news_consent)
            val newsLink = stringResource(R.string.sber_spasibo_news_link)
            val text = news.replace("\n", " ")
            val link = newsLink.replace("\n", " ")
            // Replacing one character with one character keeps lengths equal, so the positions
            // found in text also line up with the unreplaced newsLink appended below. For example,
            // with text "Get news by email" and link "email", linkStart is 12 and linkEnd is 17,
            // which equals the length, so no tail is added.
            val linkStart = text.indexOf(link)
            val linkEnd = link.length + linkStart

            return buildAnnotatedString {
                append(text.substring(0, linkStart))
                pushLink(
                    LinkAnnotation.Url(
                        consentDocs?.newsOffers ?: STUB_URL_NEWS_OFFERS,
                        TextLinkStyles(style = SpanStyle(color = linkColor))
                    )
                )
                append(newsLink)
                pop()
                if (linkEnd < text.length) {
                    append(text.substring(linkEnd))
                }
            }
        }

        // Already-joined users see no consent rows, and the participate button is then enabled
        // regardless of the checkbox flags.
        if (!isConnected) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A 14 dp square checkbox with a 4 dp top offset so it lines up with the first
                // line of the wrapping consent text. The border colour is the same checked or
                // unchecked.
                LanmenixCheckbox(
                    checked = rulesAccepted,
                    onCheckedChange = onRulesCheckedChange,
                    modifier = Modifier.padding(top = 4.dp),
                    size = 14.dp,
                    colors = LanmenixCheckboxColors(
                        checkedBorderColor = checkboxColor,
                        uncheckedBorderColor = checkboxColor
                    ),
                    isRound = false
                )

                // The Text receives an AnnotatedString with LinkAnnotation.Url spans, so tapping a
                // link phrase opens its URL through the platform URI handler while the rest of the
                // text stays inert.
                Text(
                    text = getRulesText(),
                    modifier = Modifier.padding(start = 8.dp),
                    color = textSecondaryColor,
                    style = AppTextStyles.body
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Same layout as the rules row, bound to the news flag. This flag is the only
                // consent value passed on to participate.
                LanmenixCheckbox(
                    checked = newsAccepted,
                    onCheckedChange = onNewsCheckedChange,
                    modifier = Modifier.padding(top = 4.dp),
                    size = 14.dp,
                    colors = LanmenixCheckboxColors(
                        checkedBorderColor = checkboxColor,
                        uncheckedBorderColor = checkboxColor
                    ),
                    isRound = false
                )

                Text(
                    text = getNewsText(),
                    modifier = Modifier.padding(start = 8.dp),
                    color = textSecondaryColor,
                    style = AppTextStyles.body
                )
            }
        }
    }

    @Composable
    private fun Subtitle(bonusCount: String, isConnected: Boolean) {
        if (!isConnected) {
            Text(
                text = stringResource(R.string.sber_spasibo_subtitle),
                modifier = Modifier
                    .padding(top = 8.dp),
                color = surfaceColor,
                style = AppTextStyles.subtitle
            )
        } else {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = bonusCount,
                    modifier = Modifier.padding(end = 5.dp),
                    color = surfaceColor,
                    fontSize = 30.sp,
                    style = AppTextStyles.bonus
                )
                Icon(
                    painter = painterResource(R.drawable.ic_spasibo),
                    contentDescription = null,
                    modifier = Modifier.size(spToDp(30)),
                    tint = surfaceColor
                )
            }
        }
    }

    @Composable
    private fun TitleWithIcon() {
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 80.dp)
                .border(
                    2.dp,
                    surfaceColor,
                    RoundedCornerShape(topStart = 18.dp, topEnd = 50.dp, bottomEnd = 50.dp)
                )
                .padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Sized through spToDp(36) so the logo grows with the font scale alongside the bold
            // title text.
            Icon(
                painter = painterResource(R.drawable.ic_sber_spasibo),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 2.dp)
                    .size(spToDp(36)),
                tint = surfaceColor
            )

            Text(
                text = stringResource(R.string.sber_spasibo_title),
                color = surfaceColor,
                fontWeight = FontWeight.Bold,
                style = appTypography.title
            )
        }
    }

    /**
     * Holds the link targets used when the consent-document data is missing, plus the parcel
     * creator.
     */
    companion object {
        /**
         * Used for the news consent link when consentDocs or its newsOffers field is null.
         */
        private const val STUB_URL_NEWS_OFFERS =
            "https://spasibosberbank.ru/upload/uf/bdd/Pravila_programmi_e_mail_tel_.pdf"
        /**
         * Used for the rules link when consentDocs or its progCond field is null.
         */
        private const val STUB_URL_PROG_COND =
            "https://spasibosberbank.ru/upload/uf/ab1/pp_010624.pdf"
        /**
         * Used for the data-processing link when consentDocs or its dataProc field is null.
         */
        private const val STUB_URL_DATA_PROC =
            "https://new.spasibosberbank.ru/docs/agreement.pdf"

        @JvmField
        val CREATOR: Parcelable.Creator<SbSpasiboBottomSheetScreen> = ScreenCreator()
    }

    /**
     * Rebuilds the screen from a parcel. Since the screen has no fields, only the marker int needs
     * to be consumed.
     */
    class ScreenCreator : Parcelable.Creator<SbSpasiboBottomSheetScreen> {
        override fun createFromParcel(parcel: Parcel): SbSpasiboBottomSheetScreen {
            // Reads and discards the one int written by writeToParcel, which keeps the parcel
            // position consistent with what was written.
            parcel.readInt()
            return SbSpasiboBottomSheetScreen()
        }

        /**
         * Required by Parcelable.Creator for typed array unmarshalling. It returns a null-filled
         * array of the requested size.
         */
        override fun newArray(size: Int): Array<SbSpasiboBottomSheetScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Opens the URL in whatever activity handles ACTION_VIEW. An empty string returns without
     * doing anything, and surrounding whitespace is trimmed before parsing. startActivity is
     * called on the given context with no extra flags, and no handling exists for the case where
     * no activity resolves the intent.
     */
    private fun launchWebPage(context: Context, url: String) {
        if (url.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
        context.startActivity(intent)
    }

    /**
     * Plays an animated vector over and over while composed, used in place of the button label
     * during participation.
     */
    @OptIn(ExperimentalAnimationGraphicsApi::class)
    @Composable
    private fun LoadingIndicator(modifier: Modifier) {
        val image = AnimatedImageVector.animatedVectorResource(R.drawable.avd_loader)
        var atEnd by remember { mutableStateOf(false) }
        // The painter animates toward the end state when atEnd is true and back toward the start
        // when it is false, so each flip plays the drawable in the other direction.
        val painter = rememberAnimatedVectorPainter(image, atEnd)

        // Restart the animation each time it has played through
        LaunchedEffect(atEnd) {
            // Waits one full animation length, then flips atEnd. The new key cancels this effect
            // and launches a fresh one, which forms the loop.
            delay(image.totalDuration.toLong())
            atEnd = !atEnd
        }

        Icon(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .size(28.dp),
            tint = surfaceColor
        )
    }

    @Composable
    private fun ParticipateButton(
        isLoading: Boolean,
        rulesAccepted: Boolean,
        isConnected: Boolean,
        onClick: () -> Unit
    ) {
        // Disabled styling uses the accent colour at 40 percent opacity, so an unchecked rules box
        // visibly greys out the join button.
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = accentColor,
            contentColor = surfaceColor,
            disabledBackgroundColor = accentColor.copy(alpha = 0.4f),
            disabledContentColor = disabledContentColor
        )

        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            enabled = isConnected || rulesAccepted && !isLoading,
            shape = RoundedCornerShape(10.dp),
            colors = colors
        ) {
            if (isLoading) {
                LoadingIndicator(Modifier.align(Alignment.CenterVertically))
            } else {
                // The label depends only on isConnected, matching the click handler in Content,
                // which closes the sheet when connected and joins otherwise.
                Text(
                    text = stringResource(
                        if (isConnected) R.string.sber_spasibo_button_connected else R.string.sber_spasibo_button_join
                    ),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = surfaceColor,
                    style = AppTextStyles.button
                )
            }
        }
    }

    @Composable
    private fun SbSpasiboInfo(info: GarlaVikInfo, onMoreClick: () -> Unit) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp),
            shape = RoundedCornerShape(16.dp),
            color = surfaceColor
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Image(
                        painter = painterResource(R.drawable.ic_spasibo),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp)
                    ) {
                        val card = info.withdraw?.card
                        val sberprime = info.withdraw?.sberprime
                        // When the second part is present it is placed after a blank line. For
                        // example, card "A" with the second part "B" gives "A\n\nB". If card is
                        // null the result starts with the two newlines, and if both are absent the
                        // text is empty and hidden.
                        val withdrawText = card.orEmpty() +
                            if (!info.withdraw?.sberprime.isNullOrEmpty()) "\n\n$sberprime" else ""

                        Text(
                            text = info.withdraw?.header ?: "",
                            color = textPrimaryColor,
                            style = AppTextStyles.header
                        )

                        ExpandableContent(visible = withdrawText.isNotEmpty()) {
                            Text(
                                text = withdrawText,
                                modifier = Modifier.padding(top = 4.dp),
                                color = textSecondaryColor,
                                style = AppTextStyles.body
                            )
                        }

                        // The limit text is shown only when it is non-empty, and it takes its
                        // colour from the surrounding content rather than an explicit colour.
                        val limit = info.withdraw?.limit ?: ""
                        ExpandableContent(visible = limit.isNotEmpty()) {
                            Text(
                                text = info.withdraw?.limit ?: "",
                                modifier = Modifier.padding(top = 6.dp),
                                style = AppTextStyles.body
                            )
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_spasibo_earn),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp)
                    ) {
                        Text(
                            text = info.earn?.header ?: "",
                            color = textPrimaryColor,
                            style = AppTextStyles.header
                        )

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The exchange line is assembled from two format strings with an icon
                            // between them. A missing exchangeBonus formats as an empty string.
                            Text(
                                text = stringResource(
                                    R.string.sber_spasibo_exchange_bonus,
                                    info.earn?.exchangeBonus ?: ""
                                ),
                                modifier = Modifier.padding(top = 4.dp),
                                color = textSecondaryColor,
                                style = AppTextStyles.body
                            )
                            Image(
                                painter = painterResource(R.drawable.ic_spasibo_exchange),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 2.dp)
                                    .size(12.dp)
                            )
                            // If exchangeRub is null the integer 1 is formatted instead, so this
                            // half of the rate always shows a number.
                            Text(
                                text = stringResource(
                                    R.string.sber_spasibo_exchange_rub,
                                    info.earn?.exchangeRub ?: 1
                                ),
                                modifier = Modifier.padding(top = 4.dp),
                                color = textSecondaryColor,
                                style = AppTextStyles.body
                            )
                        }

                        // Computed once to decide visibility. The Text below reads the same field
                        // again with the same empty-string fallback.
                        val earnText = info.earn?.text ?: ""
                        ExpandableContent(visible = earnText.isNotEmpty()) {
                            Text(
                                text = info.earn?.text ?: "",
                                modifier = Modifier.padding(top = 8.dp),
                                color = textSecondaryColor,
                                style = AppTextStyles.body
                            )
                        }
                    }
                }

                // Only this row is clickable, via clickableNoRipple, and it forwards to
                // onMoreClick, which Content wires to launchWebPage.
                Row(
                    modifier = Modifier
                        .padding(top = 28.dp)
                        .clickableNoRipple(onClick = onMoreClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.sber_spasibo_more),
                        color = linkColor,
                        style = appTypography.link
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(8.dp),
                        tint = linkColor
                    )
                }
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int)
    {
        // Writes a single marker int and nothing else. ScreenCreator.createFromParcel reads
        // exactly this one int, so the two must stay in step if fields are ever added.
        dest.writeInt(1)
    }
}
