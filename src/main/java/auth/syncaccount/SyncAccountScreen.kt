/*
 * Builds the account-sync screen in Compose: a toolbar, the user's name, the SID login view with a
 * separator, privacy and subscription consent rows and a create-account button, with a loading
 * indicator over it all. Data comes in as SyncAccountState, and user actions go back out as
 * ViewEvent values through onEvent. Toolbar home and tooltip visibility are handled locally
 * instead. The policy checkbox state enables both the SID view and the create-account button.
 * Clicking the disabled SID view opens a tooltip on the policy checkbox. Consent texts become
 * annotated strings whose links are found by substring search.
 */
package auth.syncaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import designsystem.compose.tooltip.state.ExpandState
import designsystem.compose.tooltip.state.rememberExpandState
import routing.compose.findActivityRouter
import app.price.TextStyleHelper
import richtext.addClickableLink
import app.resources2.StringRes
import app.sync2.SyncAccountState
import app.sync2.ViewEvent
import toolbar.AppToolbar
import designsystem.compose.tooltip.TooltipText
import loading.LoadingIndicator
import designsystem.compose.tooltip.Tooltip
import app.ui.compose.VisibilityUtils
import app.ui2.AppButton
import app.ui2.ButtonColors
import ru.sylalio.lanmenix.authsberid.view.AuthSidView

/**
 * Compose UI для экрана регистрации.
 * Содержит основной контент экрана, компоненты и блоки.
 */

/**
 * Основной контент экрана.
 */
@Composable
internal fun ScreenContent(state: SyncAccountState, onEvent: (ViewEvent) -> Unit) {
    // Tooltip visibility is kept locally rather than in SyncAccountState. A click on the disabled
    // SID view sets isExpanded to true, and the tooltip's dismiss request sets it back to false.
    var formState by rememberExpandState()
    // The loading indicator is the Box's last child, so it is drawn over the whole column instead
    // of pushing content down.
    Box(
        modifier = Modifier
            .background(color = ColorTokens.colorWhite)
            .systemBarsPadding()
            .fillMaxSize()
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Home pops the router's top state directly and emits no ViewEvent.
            AppToolbar(title = stringResource(id = StringRes.syncAccountTitle), onHomeClick = {
                findActivityRouter().popTopState()
            })
            // Only this inner column scrolls, so the toolbar above it stays fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
            ) {
                UserName(name = state.userName)

                // The SID view and the create-account button send the same event type: true from
                // here and false from the button. The handler tells them apart only by that flag.
                SidLoginGroup(
                    readyToUse = state.isPolicyChecked,
                    continueMode = false,
                    onClick = { onEvent(ViewEvent.OnCreateAccountButtonClick(true)) },
                    // Нажатие на неактивную кнопку показывает подсказку у согласия с политикой
                    onDisabledClick = { formState = formState.copy(isExpanded = true) }
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The checkbox's new Boolean is dropped and a single event instance is sent, so
                // the state holder alone decides the next isPolicyChecked. Each link callback is
                // mapped to its own event here.
                PrivacyPolicyBlock(
                    checked = state.isPolicyChecked,
                    expandState = formState,
                    onExpandToggle = { formState = formState.copy(isExpanded = false) },
                    onPrivacyToggled = { onEvent(ViewEvent.OnPolicyCheckboxChanged.instance) },
                    onTermsClick = { onEvent(ViewEvent.OnPolicyClick.instance) },
                    onSubscriptionClick = { onEvent(ViewEvent.OnTermOfUseClick.instance) },
                    onAgreementClick = { onEvent(ViewEvent.OnBranoNexClick.instance) }
                )

                // As with the policy row, the checked value is ignored and
                // OnSubscriptionCheckboxChanged carries no value.
                SubscriptionBlock(
                    checked = state.isSubscriptionChecked,
                    onRetryClick = { onEvent(ViewEvent.OnSubscriptionTermsClick.instance) },
                    onDataConsentToggled = { onEvent(ViewEvent.OnSubscriptionCheckboxChanged.instance) }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The button is gated by the same isPolicyChecked flag as the SID view, but a
                // click while it is disabled does not open the tooltip.
                CreateAccountButton(
                    state = state,
                    onClick = { onEvent(ViewEvent.OnCreateAccountButtonClick(false)) }
                )
            }
        }
        // The indicator is shown only while state.isLoading is true.
        VisibilityUtils.showIf(state.isLoading) { LoadingIndicator() }
    }
}

/**
 * Заголовок с именем пользователя.
 */
@Composable
private fun UserName(name: String) {
    // Long names are cut to two lines with an ellipsis so the header cannot grow without bound.
    Text(
        name,
        modifier = Modifier.padding(top = 16.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyleHelper.title(Typography2.typography)
    )

    Text(
        stringResource(id = StringRes.syncAccountSubtitle),
        modifier = Modifier.padding(top = 8.dp),
        style = TextStyleHelper.subtitle(Typography2.typography)
    )
}

/**
 * Блок согласия на подписку.
 */
@Composable
private fun SubscriptionBlock(
    checked: Boolean,
    onRetryClick: () -> Unit,
    onDataConsentToggled: (Boolean) -> Unit
) {
    // The annotated text is remembered once; see rememberSubscriptionText for what that freezes.
    val subscriptionText = rememberSubscriptionText(
        onRetryClick = onRetryClick,
    )
    Row(modifier = Modifier.padding(top = 16.dp)) {
        // The colours match the policy checkbox so both consent rows look the same.
        Checkbox(
            checked = checked,
            onCheckedChange = onDataConsentToggled,
            modifier = Modifier.size(24.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = ColorTokens.colorPrimary,
                uncheckedColor = ColorTokens.colorSuccess,
                checkmarkColor = ColorTokens.colorWhite
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The test tag lets UI tests find this text node.
        Text(
            text = subscriptionText,
            modifier = Modifier.semantics { testTag = "subscriptionText" },
            color = ColorTokens.colorBlueSoft,
            style = TextStyleHelper.caption(Typography2.typography)
        )
    }
}

/**
 * Блок согласия с политикой конфиденциальности.
 */
@Composable
private fun PrivacyPolicyBlock(
    checked: Boolean,
    expandState: ExpandState,
    onExpandToggle: () -> Unit,
    onPrivacyToggled: (Boolean) -> Unit,
    onTermsClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onAgreementClick: () -> Unit
) {
    // The three callbacks are captured once inside the remembered text.
    val privacyPolicyText = rememberPrivacyPolicyText(
        onTermsClick = onTermsClick,
        onSubscriptionClick = onSubscriptionClick,
        onAgreementClick = onAgreementClick
    )
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
    ) {

        // The checkbox is the tooltip's anchor and extends the Modifier receiver supplied by
        // Tooltip rather than starting from a fresh Modifier. Visibility follows
        // expandState.isExpanded, and dismissal calls onExpandToggle, which collapses it.
        Tooltip(
            color = ColorTokens.colorShadowDark,
            requesterView = {
                Checkbox(
                    checked = checked,
                    onCheckedChange = onPrivacyToggled,
                    modifier = this
                        .size(24.dp)
                        .semantics { testTag = "privacyPolicyText" },
                    colors = CheckboxDefaults.colors(
                        checkedColor = ColorTokens.colorPrimary,
                        uncheckedColor = ColorTokens.colorSuccess,
                        checkmarkColor = ColorTokens.colorWhite
                    )
                )
            },
            tooltipContent = { TooltipText(stringResource(StringRes.sync_account_tooltip), Modifier.padding(10.dp)) },
            onDismissRequest = onExpandToggle,
            visible = expandState.isExpanded
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Unlike the subscription text, this Text has no test tag, and the tag "privacyPolicyText"
        // sits on the checkbox instead.
        Text(
            text = privacyPolicyText,
            color = ColorTokens.colorBlueSoft,
            style = TextStyleHelper.caption(Typography2.typography)
        )
    }
}
/**
 * Кнопка AuthSid.
 */
@Composable
private fun SidLoginGroup(
    readyToUse: Boolean,
    continueMode: Boolean,
    onClick: () -> Unit = {},
    onDisabledClick: () -> Unit = {}
) {

    // This passes readyToUse to the view's enabled flag and continueMode to its continueMode, so
    // the view is enabled only while readyToUse is true.
    AuthSidViewComposable(
        modifier = Modifier.padding(top = 16.dp),
        enabled = readyToUse,
        continueMode = continueMode,
        onClick = onClick,
        onDisabledClick = onDisabledClick
    )

    // Both dividers have weight 1f, so they split the width left after the padded label equally
    // and the label stays centred.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The divider colour is applied as a background on the Divider's modifier.
        Divider(modifier = Modifier.background(ColorTokens.colorDividerLight).weight(1f))
        Text(
            stringResource(StringRes.sidLoginSeparator),
            modifier = Modifier.padding(horizontal = 30.dp),
            color = ColorTokens.colorSuccess,
            style = TextStyleHelper.label(Typography2.typography)
        )
        Divider(modifier = Modifier.background(ColorTokens.colorDividerLight).weight(1f))
    }

}

/**
 * Кнопка "Создать аккаунт".
 */
@Composable
private fun CreateAccountButton(
    state: SyncAccountState,
    onClick: () -> Unit
) {
    // The Box wraps the single button.
    Box {
        AppButton(
            enabled = state.isPolicyChecked,
            onClick = onClick,
            colors = ButtonColors.Primary()
        ) { Text(stringResource(id = StringRes.createAccount)) }
    }
}

/**
 * AndroidView с AuthSidView.
 */
@Composable
internal fun AuthSidViewComposable(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    continueMode: Boolean = true,
    onClick: () -> Unit = { },
    onDisabledClick: () -> Unit = { }
) {
    // The factory runs when the view is created, and update runs on later recompositions. Only
    // isEnabled and continueMode are re-applied in update, so the click listeners keep the lambdas
    // from the first composition.
    AndroidView(
        factory = { context ->
            AuthSidView(context).apply {
                // Clicks on the enabled view call onClick, and clicks while disabled go to the
                // separate listener below.
                setOnClickListener { onClick() }
                setOnClickListenerByDisabledButton { onDisabledClick() }
                // The initial values are also set here, so the first frame is correct before
                // update runs.
                isEnabled = enabled
                setContinueMode(continueMode)
            }
        },
        modifier = modifier,
        update = { view ->
            view.isEnabled = enabled
            view.setContinueMode(continueMode)
        }
    )
}

/**
 * Текст согласия на подписку с кликабельной ссылкой.
 */
@Composable
private fun rememberSubscriptionText(
    onRetryClick: () -> Unit
): AnnotatedString {
    // Both strings are read from resources on every composition, but only the first values reach
    // the remembered result.
    val fullText = stringResource(StringRes.subscriptionText)
    val linkText = stringResource(StringRes.subscriptionLink)
    // remember has no keys, so later changes to the strings or to onRetryClick do not rebuild the
    // text.
    return remember {
        buildAnnotatedString {
            // indexOf finds only the first occurrence. For example, fullText "Agree to terms" and
            // linkText "terms" give linkStart 9.
            val linkStart = fullText.indexOf(linkText)
            append(fullText)
            // If the link text is missing from fullText, indexOf returns -1 and the text stays
            // plain with no link.
            if (linkStart >= 0) {
                addClickableLink(linkStart, linkText, onRetryClick, tag = "subscription")
            }
        }
    }
}

/**
 * Текст политики конфиденциальности с кликабельными ссылками.
 */
@Composable
private fun rememberPrivacyPolicyText(
    onTermsClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onAgreementClick: () -> Unit
): AnnotatedString {
    val fullText = stringResource(StringRes.privacyPolicyText)
    val agreementText = stringResource(StringRes.privacyAgreementLink)
    val termsText = stringResource(StringRes.privacyTermsLink)
    val subscriptionText = stringResource(StringRes.privacySubscriptionLink)
    // As with the subscription text, remember has no keys, so strings and callbacks are fixed at
    // first composition.
    return remember {
        buildAnnotatedString {
            append(fullText)
            // Each link is found independently by its first occurrence, and any text that is not
            // found is skipped.
            val termsStart = fullText.indexOf(termsText)
            if (termsStart >= 0) {
                // All three links use the same tag, "subscription".
                addClickableLink(termsStart, termsText, onTermsClick, tag = "subscription")
            }
            val subscriptionStart = fullText.indexOf(subscriptionText)
            if (subscriptionStart >= 0) {
                addClickableLink(subscriptionStart, subscriptionText, onSubscriptionClick, tag = "subscription")
            }
            val agreementStart = fullText.indexOf(agreementText)
            if (agreementStart >= 0) {
                addClickableLink(agreementStart, agreementText, onAgreementClick, tag = "subscription")
            }
        }
    }
}
