/*
 * Draws one full-width, tappable informer banner and chooses what a tap does from the subtype of
 * the InformerStrategy it receives. ScreenInformer gets the analytics manager, snackbar shower and
 * web launcher from Koin, along with the context, the activity router and the bottom-sheet router,
 * then picks a branch for the strategy. Some branches draw nothing when their target is blank.
 * Each tap handler sends a MainInformerClickEvent with the action type code and the banner text,
 * then opens its target: a bottom sheet, a web view, an ACTION_VIEW intent or a web app through
 * the snackbar shower.
 */
package app.informer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import analytics.MainInformerClickEvent
import analytics4.AnalyticsManager
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.informer.InformerViewModel.InformerStrategy
import app.informer.InformerViewModel.InformerStrategy.InformerBrowser as BrowserStrategy
import app.informer.InformerViewModel.InformerStrategy.InformerDeppLink as DeepLinkStrategy
import app.informer.InformerViewModel.InformerStrategy.InformerDialog as DialogStrategy
import app.informer.InformerViewModel.InformerStrategy.InformerWebapp as WebAppStrategy
import app.informer.InformerViewModel.InformerStrategy.InformerWebView as WebViewStrategy
import app.navigation.router.RouterState
import app.price.TextStyleHelper
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.version.InformerActionType
import app.version.ColorTheme as InformerColor
import navigation.WebLauncher
import app.webapp.SnackbarShower
import org.koin.compose.koinInject
import routing.compose.getActivityRouter
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.maincontainer.informer.InformerBottomSheetScreen
import zenvaza.Router
import navigation.compose.Screen

/**
 * Lays out the banner: a colored, clickable row with text that wraps to at most two lines and a
 * white trailing icon. The background is applied before clickable and padding, so the color and
 * the touch area both include the padded space.
 */
@Composable
private fun MainInformerContent(
    modifier: Modifier,
    text: String,
    color: InformerColor,
    onClick: () -> Unit
) {
    // Because this when is used as an expression over the color theme, adding a theme value will
    // not compile until it gets a color resource here.
    val backgroundColor = when (color) {
        InformerColor.VIOLET -> ColorRes.violet
        InformerColor.RED -> ColorRes.red
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = backgroundColor))
            .clickable(onClick = onClick)
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f) the text takes all the width the icon leaves, so the icon stays at the
        // end however long the text is.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = ColorTokens.colorWhite,
            maxLines = 2,
            style = TextStyleHelper.bodyStyle(Typography2.typography)
        )

        // The icon has no content description, so accessibility services read only the banner
        // text.
        Icon(
            painter = painterResource(
                id = DrawableIds.informerIcon
            ),
            contentDescription = null,
            tint = ColorTokens.colorWhite
        )
    }
}

/**
 * Wraps every banner action in the same MainInformerContent. Only the tap callback changes, and so
 * does whether anything is drawn at all.
 */
@Composable
internal fun ScreenInformer(
    strategy: InformerStrategy,
    modifier: Modifier = Modifier
) {
    val analytics: AnalyticsManager = koinInject()
    val snackbarShower: SnackbarShower = koinInject()
    val webLauncher: WebLauncher = koinInject()

    val context = LocalContext.current
    val activityRouterState = getActivityRouter()
    val localBottomSheetState = getLocalBottomSheetState()

    // Strategies that match none of the five branches fall to else and draw nothing.
    when (strategy) {
        is DialogStrategy -> {
            MainInformerContent(
                modifier = modifier,
                text = strategy.mainInformerData.text,
                color = strategy.mainInformerData.color
            ) {
                // The dialog banner is always drawn. If the strategy carries no sheet data, a tap
                // is logged but no sheet opens.
                openInformerSheet(
                    analytics = analytics,
                    strategy = strategy,
                    localBottomSheetState = localBottomSheetState
                )
            }
        }

        is WebViewStrategy -> {
            // A blank URL means no banner is composed at all, so the banner takes no space.
            if (strategy.url.isNotBlank())
                MainInformerContent(
                    modifier = modifier,
                    text = strategy.mainInformerData.text,
                    color = strategy.mainInformerData.color
                ) {
                    openWebView(
                        analytics = analytics,
                        strategy = strategy,
                        webLauncher = webLauncher,
                        activityRouterState = activityRouterState
                    )
                }
        }

        is DeepLinkStrategy -> {
            // The deep-link banner is drawn even for a blank link. The tap is then ignored inside
            // openDeepLink, and no analytics event is sent either.
            MainInformerContent(
                modifier = modifier,
                text = strategy.mainInformerData.text,
                color = strategy.mainInformerData.color
            ) {
                openDeepLink(
                    deepLink = strategy,
                    analytics = analytics,
                    context = context
                )
            }
        }

        is BrowserStrategy -> {
            // This is the same rule as for the web view: the banner appears only when there is a
            // URL, so openBrowser never receives a blank one from here.
            if (strategy.url.isNotBlank())
                MainInformerContent(
                    modifier = modifier,
                    text = strategy.mainInformerData.text,
                    color = strategy.mainInformerData.color
                ) {
                    openBrowser(
                        analytics = analytics,
                        strategy = strategy,
                        context = context
                    )
                }
        }

        is WebAppStrategy -> {
            // Shown only when there is either a URL or a link type to open
            if (strategy.url.isNotBlank() || strategy.linkType.value().isNotBlank())
                MainInformerContent(
                    modifier = modifier,
                    text = strategy.mainInformerData.text,
                    color = strategy.mainInformerData.color
                ) {
                    // The branch condition above ensures that openWebApp has either a URL or a
                    // non-blank link type to use.
                    openWebApp(
                        analytics = analytics,
                        strategy = strategy,
                        snackbarShower = snackbarShower,
                        activityRouterState = activityRouterState
                    )
                }
        }

        else -> Unit
    }
}

/**
 * Logs the click under the DIALOG code, then pushes a bottom-sheet screen built from the
 * strategy's sheet data onto the local bottom-sheet router.
 */
private fun openInformerSheet(
    analytics: AnalyticsManager,
    strategy: DialogStrategy,
    localBottomSheetState: Router<Screen>
) {
    analytics.trackEvent(
        MainInformerClickEvent(
            strategy = InformerActionType.DIALOG.code,
            title = strategy.mainInformerData.text
        )
    )
    // When dialogStrategy is null, only the analytics event is sent.
    strategy.dialogStrategy?.let { informerSheetData ->
        localBottomSheetState.push(
            InformerBottomSheetScreen(
                title = informerSheetData.title,
                description = informerSheetData.description,
                button = informerSheetData.button,
                webViewUrl = informerSheetData.webViewUrl,
                deeplink = informerSheetData.deeplink,
                browserUrl = informerSheetData.browserUrl
            )
        )
    }
}

/**
 * Logs the click under the WEBVIEW code, then hands the URL and the activity router state to the
 * web launcher.
 */
private fun openWebView(
    analytics: AnalyticsManager,
    strategy: WebViewStrategy,
    webLauncher: WebLauncher,
    activityRouterState: RouterState
) {
    analytics.trackEvent(
        MainInformerClickEvent(
            strategy = InformerActionType.WEBVIEW.code,
            title = strategy.mainInformerData.text
        )
    )
    webLauncher.open(
        routerState = activityRouterState,
        url = strategy.url
    )
}

private fun openDeepLink(
    deepLink: DeepLinkStrategy,
    analytics: AnalyticsManager,
    context: Context
) {
    // The blank check also covers the analytics call, so nothing is tracked for an empty link. For
    // example, deepLink " " fails isNotBlank and the function returns without doing anything.
    if (deepLink.deepLink.isNotBlank()) {
        analytics.trackEvent(
            MainInformerClickEvent(
                strategy = InformerActionType.DEEPLINK.code,
                title = deepLink.mainInformerData.text
            )
        )
        // The deep link is opened as an ACTION_VIEW intent, so whichever activity is registered
        // for that URI handles it, whether inside or outside this app.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.deepLink))
        )
    }
}

private fun openBrowser(
    analytics: AnalyticsManager,
    strategy: BrowserStrategy,
    context: Context
) {
    analytics.trackEvent(
        MainInformerClickEvent(
            strategy = InformerActionType.BROWSER.code,
            title = strategy.mainInformerData.text
        )
    )
    // Logs the click under the BROWSER code, then sends the URL to the system as an ACTION_VIEW
    // intent.
    context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(strategy.url))
    )
}

private fun openWebApp(
    analytics: AnalyticsManager,
    strategy: WebAppStrategy,
    snackbarShower: SnackbarShower,
    activityRouterState: RouterState
) {
    analytics.trackEvent(
        MainInformerClickEvent(
            strategy = InformerActionType.WEBAPP.code,
            title = strategy.mainInformerData.text
        )
    )
    // A URL wins over a link type. For example, url "" with a non-blank link type goes to
    // showLinkType, while a non-blank url calls showUrl whatever the link type is.
    if (strategy.url.isNotBlank()) {
        snackbarShower.showUrl(
            routerState = activityRouterState,
            url = strategy.url
        )
    } else {
        snackbarShower.showLinkType(
            routerState = activityRouterState,
            linkType = strategy.linkType
        )
    }
}
