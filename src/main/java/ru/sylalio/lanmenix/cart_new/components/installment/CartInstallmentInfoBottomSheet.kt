/*
 * Shows a bottom sheet about installment payment: month tabs, a payment timeline for the selected
 * tab, a list of steps with icons, the requirements and a reference text with clickable links. The
 * screen class gets state, a one-off effect flow and an action callback from its screen model. The
 * composables below only read state and send ComposableType actions back through onEvent. Effects
 * are handled apart from drawing: Success closes the sheet and opens the returned URL, and Failure
 * shows an error notice. Links in the reference text come from ids between '#' marks, matched
 * against the state's link list.
 */
package ru.sylalio.lanmenix.cart_new.components.installment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.format.errorMessageOf
import events.EventWrapper
import inappnotification2.localController
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import navigation.WebLauncher
import org.koin.compose.koinInject
import routing.getLocalRouter
import routing.compose.getTabRouter
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import screenmodel.rememberKoinScreenModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import bottomsheet.EaptekaBottomSheetWithImageInTitleContent
import app.ui2.ButtonSize
import button.AppTextButton as EaptekaButton
import app.promo2.IconType
import designsystem.installment.InstallmentMonthTabs
import designsystem.installment.InstallmentPaymentTimeline
import app.installment.tabs.toTabs
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.price.addClickableAnnotation
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentContentRepo
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentReferenceLinkRepo
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import uikit.adaptiveDp
import app.ui.compose.withTestId
import kotlinx.collections.immutable.toImmutableList

/**
 * Parcelable screen with no properties of its own: content comes from InstallmentState, actions go
 * out as ComposableType, and one-off effects arrive as CartProductInfoLoader events.
 */
@Parcelize
class CartInstallmentInfoBottomSheet : SingleStateScreen<InstallmentState, ComposableType, CartProductInfoLoader, InstallmentCartViewModel>() {

    /**
     * The screen model is resolved through Koin.
     */
    @Composable
    override fun rememberScreenModel(): InstallmentCartViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: InstallmentState,
        uiEffect: SharedFlow<EventWrapper<CartProductInfoLoader>?>,
        onAction: (ComposableType) -> Unit
    ) {
        // Composition locals and the injected launcher are read here, during composition, because
        // the coroutine in LaunchedEffect below cannot read them itself.
        val context = LocalContext.current
        val router = getLocalRouter()
        val tabRouter = getTabRouter()
        val controller = localController.current
        val webSiteLauncher: WebLauncher = koinInject()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on uiEffect, so collection restarts only when a different flow is passed in.
        // repeatOnLifecycle limits it further to while the lifecycle is at least STARTED,
        // cancelling it on stop and starting it again on the next start.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null events, and wrappers whose content comes back null, are skipped by
                // returning from the collect lambda.
                uiEffect.collect { event ->
                    when (val data = event?.getContentIfNotHandled() ?: return@collect) {
                        is CartProductInfoLoader.Loading -> router.popTopState()
                        is CartProductInfoLoader.Success -> {
                            // The sheet is popped first, then the URL from the Success is opened
                            // through the tab router as a LINK web page.
                            router.popTopState()
                            webSiteLauncher.openUrl(tabRouter, data.url, WebViewURLs.LINK, null, "")
                        }
                        is CartProductInfoLoader.Failure -> {
                            val errorMessage = (data.error as Exception).errorMessageOf(context)
                            // On Failure the sheet stays open and the error text is shown through
                            // the in-app notification controller.
                            controller.show(errorMessage)
                        }
                    }
                }
            }
        }
        // Drawing depends only on state and onAction; the effects above never change what is
        // drawn.
        CartInstallmentInfoContent(state, onAction)
    }
}

/**
 * Контент bottom sheet с информацией о рассрочке.
 *
 * @param state Состояние bottom sheet: табы, контент выбранного таба и тексты.
 * @param onEvent Колбэк для обработки пользовательских действий (кнопка «Ок», выбор таба, клики по ссылкам).
 * @param modifier Модификатор прокручиваемого контента.
 */
@Composable
private fun CartInstallmentInfoContent(
    state: InstallmentState,
    onEvent: (ComposableType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content modifier is made vertically scrollable so that long step lists and texts fit in
    // the sheet.
    EaptekaBottomSheetWithImageInTitleContent(
        title = stringResource(StringRes.installmentInfoTitle),
        startIcon = painterResource(DrawableIds.installmentInfoStartIcon),
        startIconTextColor = ColorTokens.colorTextPrimary,
        endIcon = painterResource(DrawableIds.installmentInfoEndIcon),
        contentPadding = PaddingValues(horizontal = 16.dp),
        iconModifier = Modifier
            .size(44.dp)
            .padding(end = 8.dp),
        contentModifier = modifier.verticalScroll(rememberScrollState()),
    ) {
        // The Box stacks the column and the Ok button, which is aligned to its bottom centre.
        Box(modifier = Modifier) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Only Content draws anything; for Initial the column holds just the bottom
                // spacer, and the button still shows.
                when (state) {
                    is InstallmentState.Content -> {
                        val installment = state.installment
                        // The reference text is rebuilt only when its text or link list changes; a
                        // click on a link sends a ReferenceLink action with that link's url.
                        val referenceLinksText = rememberReferenceLinksText(
                            text = installment.reference,
                            links = installment.referenceLinks,
                            onLinkClick = { url -> onReferenceLinkUrlClick(onEvent = onEvent, url = url) },
                        )
                        // Recomputed whenever state changes; toTabs gets selectedTabId so that it
                        // can mark the chosen tab.
                        val tabs = remember(state) {
                            state.availableTabs.toTabs(state.selectedTabId).toImmutableList()
                        }
                        // Timeline points come from the first selected tab; with no selected tab,
                        // or a tab without points, the timeline gets an empty list.
                        val points = remember(tabs) {
                            tabs.firstOrNull { tab -> tab.selected }?.points.orEmpty().toImmutableList()
                        }

                        // The description sits above the month tabs and the title below them; both
                        // come from state rather than from installment.
                        Text(
                            text = state.description,
                            color = ColorTokens.colorDisabled,
                            modifier = Modifier.padding(top = 16.dp),
                            style = Typography.overlineStrong,
                        )

                        // Picking a month only sends TabSelected; the highlighted tab changes when
                        // a new state with that selectedTabId arrives, because the tabs are
                        // derived from state.
                        InstallmentMonthTabs(
                            months = tabs,
                            onMonthIdSelected = { tabId -> onTabClick(onEvent = onEvent, tabId = tabId) },
                        )

                        Text(
                            text = state.title,
                            color = ColorTokens.colorDisabled,
                            style = Typography.overlineStrong,
                        )

                        InstallmentPaymentTimeline(
                            points = points,
                            modifier = Modifier.padding(horizontal = 12.dp),
                        )

                        Column {
                            // A spacer goes before each item except the first, so three steps give
                            // two 16 dp gaps and an empty list draws nothing.
                            for ((index, item) in installment.content.withIndex()) {
                                if (index > 0) {
                                    VerticalSpacer(height = 16.dp)
                                }
                                StepRow(item = item)
                            }
                        }

                        Text(
                            text = installment.requirements,
                            color = ColorTokens.colorTextSecondary,
                            style = Typography.overlineStrong,
                        )
                        // The whole text uses the success colour, except link ranges, which get
                        // colorSecondary from the span style added in rememberReferenceLinksText.
                        Text(
                            text = referenceLinksText,
                            color = ColorTokens.colorSuccess,
                            style = Typography.overlineStrong,
                        )
                    }
                    InstallmentState.Initial -> Unit
                }

                // The 56 dp spacer keeps the last text clear of the Ok button, which is drawn over
                // the bottom of the column.
                VerticalSpacer(height = 56.dp)
            }

            // Declared after the column inside the Box, so it is drawn above it; the test id
            // installmentOkButton lets UI tests find it.
            EaptekaButton(
                text = stringResource(StringRes.installmentInfoOk),
                modifier = Modifier
                    .withTestId(id = "installmentOkButton")
                    .padding(bottom = 8.dp)
                    .align(Alignment.BottomCenter),
                size = ButtonSize.L,
                onClick = { onOkButtonClick(onEvent = onEvent) },
            )
        }
    }
}

/**
 * Отправляет в [onEvent] событие клика по ссылке с адресом [url].
 */
private fun onReferenceLinkUrlClick(onEvent: (ComposableType) -> Unit, url: String) {
    onEvent(ComposableType.ReferenceLink(url))
}

/**
 * Отправляет в [onEvent] событие выбора таба с идентификатором [tabId].
 */
private fun onTabClick(onEvent: (ComposableType) -> Unit, tabId: String) {
    onEvent(ComposableType.TabSelected(tabId))
}

/**
 * Only emits OkButton; the sheet is not closed here.
 */
private fun onOkButtonClick(onEvent: (ComposableType) -> Unit) {
    onEvent(ComposableType.OkButton)
}

@Composable
private fun StepRow(item: InstallmentContentRepo) {
    // The row centres the icon vertically against the title and the optional text.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(item.iconType.iconResOf()),
            contentDescription = null,
            modifier = Modifier.size(adaptiveDp(24)),
            tint = ColorTokens.colorBlueSoft,
        )
        HorizontalSpacer(width = 16.dp)
        // weight(1f) gives the texts all the width left after the icon and spacer, so long titles
        // wrap instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                color = ColorTokens.colorDisabled,
                style = Typography.overlineStrong,
            )
            // With empty text both the spacer and the second line are skipped, leaving the title
            // alone and centred on the icon.
            if (item.text.isNotEmpty()) {
                VerticalSpacer(height = 4.dp)
                Text(
                    text = item.text,
                    color = ColorTokens.colorTextSecondary,
                    style = Typography.overlineStrong,
                )
            }
        }
    }
}

/**
 * An exhaustive when over the enum with no else branch, so a new IconType constant will not
 * compile until it is mapped; UNKNOWN reuses the points icon.
 */
private fun IconType.iconResOf(): Int = when (this) {
    IconType.CART -> DrawableIds.iconCart
    IconType.CAR -> DrawableIds.iconCar
    IconType.POINTS -> DrawableIds.iconPoints
    IconType.CARD -> DrawableIds.iconCard
    IconType.UNKNOWN -> DrawableIds.iconPoints
}

/**
 * Строит [AnnotatedString] для текста с условиями рассрочки.
 *
 * Текст делится по символу `#`: фрагменты на нечётных позициях считаются идентификаторами ссылок
 * и заменяются текстом ссылки с кликабельной аннотацией.
 * В случае отсутствия ссылки с идентификатором выводится сам идентификатор в охраняющих символах `#`.
 *
 * @param text Исходный текст возможно содержащий маркеры ссылок.
 * @param links Список ссылок с идентификаторами и значениями.
 * @param onLinkClick Колбэк, получающий адрес нажатой ссылки.
 * @return Отформатированный [AnnotatedString] с аннотациями кликабельных ссылок.
 */
@Composable
private fun rememberReferenceLinksText(
    text: String,
    links: List<InstallmentReferenceLinkRepo>,
    onLinkClick: (String) -> Unit,
): AnnotatedString {
    // Links are indexed by id; when ids repeat, associateBy keeps the last one.
    val linksById = remember(links) { links.associateBy { linkRepo -> linkRepo.id } }
    // Recomputed only when the text or the id map changes.
    return remember(text, linksById) {
        buildAnnotatedString {
            // Splitting on '#' puts ids at odd indexes: "See #a# and #b#" gives ["See ", "a", "
            // and ", "b", ""], so indexes 1 and 3 are looked up. A single '#' also makes the next
            // part an id, as in "x#y", where y is at index 1.
            for ((index, part) in text.split("#").withIndex()) {
                if (index % 2 != 0) {
                    val link = linksById[part]
                    if (link != null) {
                        // start is the builder length before the append, so the style and
                        // annotation cover exactly the link text: after "See " (length 4), a
                        // five-character link text spans 4 to 9.
                        val start = length
                        append(link.text)
                        addStyle(SpanStyle(color = ColorTokens.colorSecondary), start, length)
                        // The annotation is tagged with the link id, and its click passes the
                        // link's url to onLinkClick.
                        addClickableAnnotation(
                            start = start,
                            clickableText = link.text,
                            onClick = { onReferenceLinkClick(onLinkClick = onLinkClick, linkRepo = link) },
                            tag = link.id,
                        )
                    } else {
                        // An unknown id is written back between '#' marks, so "#b#" stays as it
                        // is; for unbalanced input like "x#y" the output is "x#y#".
                        append("#$part#")
                    }
                } else {
                    append(part)
                }
            }
        }
    }
}

private fun onReferenceLinkClick(onLinkClick: (String) -> Unit, linkRepo: InstallmentReferenceLinkRepo) {
    // Only the url is passed on; the link's id and text are dropped here.
    onLinkClick(linkRepo.url)
}
