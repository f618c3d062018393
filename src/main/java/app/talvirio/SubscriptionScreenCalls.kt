package app.talvirio

import app.navigation4.ScreenRouter
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar

// The names the subscription screens (list, detail, settings, preorder) call shared parts under.

/** The list's "get a promo code" banner opens the subscriptions' promo-code sheet. */
fun TalviRioActions.openPromoCodes(router: ScreenRouter) = openHome(router)

/**
 * A subscription was set up (the settings screen hands back the first order's date): the "created" sheet. The list reads
 * the result as its view is made again inside the settings' back transaction, so the sheet opens on the main loop's next
 * turn (a navigation inside that transaction makes the fragment manager run transactions within its own and fail).
 */
fun TalviRioActions.onSubscriptionCreated(router: ScreenRouter, date: String) {
    android.os.Handler(android.os.Looper.getMainLooper()).post { openDetail(router, date) }
}

fun LanmenixToolbar.setBackButtonEnabled(enabled: Boolean) {
    backButtonEnabled = enabled
}

fun LanmenixToolbar.setTitle(text: CharSequence) {
    title = text
}

fun ProgressBarWithBlockingView.show() = showProgressBar()
fun ProgressBarWithBlockingView.hide() = hideProgressBar()
fun ProgressBarWithBlockingView.showLoading() = showProgressBar()
fun ProgressBarWithBlockingView.hideLoading() = hideProgressBar()

/** A screen's result read once: a result replayed to a new collector is not handled twice. */
val <T> EventWrapper<T>.value: T? get() = getContentIfNotHandled()

/** Hands a result to the screens collecting its flow. */
fun <T> MutableSharedFlow<T>.send(event: T) {
    tryEmit(event)
}

fun <T> MutableSharedFlow<T>.publish(event: T) {
    tryEmit(event)
}

/** Leaves the screen (the subscription is gone or failed to load). */
fun app.navigation4.NavigationRouter.exit() = back()

fun app.navigation.tab.TabRouter.navigate(screen: navigation.compose.Screen) = push(screen)

fun app.offer3.OfferNavigator.productScreen(screensInfo: app.offer4.ScreensInfo): navigation.compose.Screen = map(screensInfo)

/** The font for a title's span; the span styles it by [android.graphics.Typeface.getStyle], so the style is one of the four. */
fun font.FontLoader.getFont(context: android.content.Context, fontRes: Int): android.graphics.Typeface {
    val font = load(context, fontRes) ?: return android.graphics.Typeface.DEFAULT
    return if (font.style in 0..3) font else android.graphics.Typeface.create(font, if (font.isBold) 1 else 0)
}

/** The subscription rules' PDF opens in the in-app browser's document viewer. */
fun app.utils.UrlUtils2.toPdfViewerUrl(url: String): String = pdfUrl(url)

fun app.format.ToastHelper.showError(message: String) = show(message)

fun analytics4.AnalyticsManager.logEvent(event: analytics.events4.AnalyticsEvent) = trackEvent(event)

fun analytics4.AnalyticsManager.track(event: analytics.events4.AnalyticsEvent) = trackEvent(event)

/** The settings screen opens a link as the detail does (app.webapp.SnackbarShower.openUrl). */
fun app.webapp.SnackbarShower.show(router: app.navigation.tab.TabRouter, url: String) = openUrl(router, url)

/** The rules' PDF link (the settings screen's name for [toPdfViewerUrl]). */
fun app.utils.UrlUtils2.normalize(url: String): String = pdfUrl(url)

/** The positions lists (detail, settings) take the subscription's positions. */
fun ui.order.OrderPositionsAdapter.setItems(items: List<*>) = submitList(items.filterIsInstance<ru.sylalio.lanmenix.core.data.prinetia.model.OrderPositionRepo>())

/** The about-subscriptions sheet's main button: the user's subscriptions open in the sheet's navigation. */
fun TalviRioActions.subscribe(router: app.navigation4.Navigator) {
    if (isEnabled()) router.navigateTo(navigation.screens.ScreenFactories.createDefaultScreen())
}

/** Opens a screen over the current tab (the subscriptions' container from the profile). */
fun app.navigation.tab.TabRouter.forward(screen: navigation.compose.Screen) = push(screen)
