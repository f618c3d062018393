package ru.sylalio.lanmenix.di

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.resources2.StringRes
import app.resources2.ViewIds
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import regiondata.ConfigStore
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.LoopbackConfigManager
import stubserver.StubEndpoints
import stubserver.StubServer
import stubserver.UserEndpoints
import java.time.Duration

/** The stub server of the running start test: [resetStartup] closes it once the app has nothing in flight. */
var startedServer: StubServer? = null

/**
 * The app's start as the README's (initializers, start-up modules) with a stub server serving [endpoints] as its network,
 * [gaps] bound (a test's own stand-ins), and the city [region] chosen on an earlier run; the launch is the test's.
 */
fun startApp(
    vararg endpoints: StubEndpoints, region: RegionDbModel = RegionDbModel(id = 1, name = "Moscow", isActive = true),
    gaps: Module.() -> Unit = {},
): StubServer {
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
    val server = StubServer(*endpoints).start().also { startedServer = it }
    // The start's client keeps the start's setting (its headers: user token, region), pointed at the stub server; what
    // is made later gets the stub server's setting.
    pointStartClientAt(server.baseUrl)
    loadKoinModules(listOf(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } }, module(moduleDeclaration = gaps)))
    val koin = GlobalContext.get()
    runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(region)) }
    koin.get<app.prefs.PreferencesClient>().setNullableCount(1)
    return server
}

/** Signs [phone] in as a user does: the profile tab's login by the SMS code the stub server sent; ends on the member's profile tab. */
fun ComposeTestRule.signIn(users: UserEndpoints, phone: String) {
    tapTab(ru.sylalio.lanmenix.R.string.bottomBarProfile)
    openLogin()
    signInBySms(users, phone)
    waitFor(text(ru.sylalio.lanmenix.R.string.profile_settings_title))
}

/** On the guest's profile tab: its login button, once it shows, opens the login form. */
fun ComposeTestRule.openLogin() {
    val login = hasText(text(ru.sylalio.lanmenix.R.string.enter_profile)) and hasClickAction()
    waitFor(login)
    onAllNodes(login)[0].performClick()
}

/**
 * Puts [name] in the cart as a user does: the catalogue tab, its [category], the product's row, the card's buy button;
 * ends once the card shows the amount in the cart.
 * The stub server lists the product under the category: `CatalogueEndpoints(listOf(CatalogueNode(id, 0, category)),
 * metaOffers = mapOf(id to offers))`, with `OfferEndpoints(offers)` for the card and `CartEndpoints(catalogue = offers)`.
 */
fun ComposeTestRule.buy(name: String, category: String = "Pain relief") {
    val item = hasTestTag("com.example.app:id/catalog_offer_item")
    tapTab(ru.sylalio.lanmenix.R.string.bottomBarCatalog)
    waitFor(category)
    onAllNodes(hasText(category))[0].performClick()
    waitFor(item and hasText(name, substring = true))
    onAllNodes(item and hasText(name, substring = true))[0].performClick()
    waitFor(text(ru.sylalio.lanmenix.R.string.addToCart))
    onAllNodes(hasText(text(ru.sylalio.lanmenix.R.string.addToCart)))[0].performClick()
    // The app's own result of the buy: the card's counter, which shows the cart the server answered.
    waitFor(hasTestTag("com.example.app:id/inCartButtonAmountText"))
}

/**
 * Places the cart's order as a user does (as `CheckoutOrderFormStartTest` does it): the cart tab's order button opens
 * the order form; the pharmacy named [pharmacy] on the pickup map, [payment] in the payment sheet, a name and an email
 * in the contacts sheet, "make order"; ends on the thank page and answers the order's number it shows. The stub server
 * serves the pharmacy (`CheckoutEndpoints(listOf(id to pharmacy), offers)`), and pickup is among the region's features
 * (`RegionEndpoints(regions, features = mapOf(1 to mapOf("pickup" to true)))`, `startApp(region = RegionDbModel(...,
 * features = RegionServices(isPickup = true)))`).
 */
fun ComposeTestRule.placeOrder(scenario: ActivityScenario<*>, pharmacy: String, payment: String = "Pay at the pharmacy"): String {
    openOrderForm(scenario)
    makeOrder(scenario, pharmacy, payment)
    // The thank page names the placed order.
    val thanks = ApplicationProvider.getApplicationContext<android.content.Context>().getString(StringRes.thank_title_success, "")
    var title: String? = null
    waitIdle {
        title = onAllNodes(hasText(thanks, substring = true)).fetchSemanticsNodes()
            .flatMap { it.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() } }
            .map { it.text }.firstOrNull { it.startsWith(thanks) }
        title != null
    }
    return title!!.removePrefix(thanks)
}

/** The cart tab's order button opens the order form (once its "make order" button shows). */
fun ComposeTestRule.openOrderForm(scenario: ActivityScenario<*>) {
    tapTab(ru.sylalio.lanmenix.R.string.bottomBarCart)
    waitFor(text(StringRes.cart_make_pickup_order))
    onNode(hasText(text(StringRes.cart_make_pickup_order))).performClick()
    waitForView(scenario) { it.findViewById(ViewIds.k) }
}

/** On the order form: chooses the pharmacy named [pharmacy] and the [payment], gives the contacts, then presses "make order". */
fun ComposeTestRule.makeOrder(scenario: ActivityScenario<*>, pharmacy: String, payment: String) {
    choosePayment(scenario, pharmacy, payment)
    fillContactsAndOrder(scenario)
}

/** On the order form, its way of receiving and payment chosen: gives the contacts, then presses "make order". */
fun ComposeTestRule.fillContactsAndOrder(scenario: ActivityScenario<*>) {
    // The contacts sheet: the signed-in user's phone is there; a name and an email are given and saved.
    scenario.onActivity { it.findViewById<View>(ViewIds.x).performClick() }
    fun field(label: String) = hasSetTextAction() and hasText(label)
    waitFor(field("Email"))
    onNode(field("Name")).performTextInput("Anna")
    onNode(field("Email")).performTextInput("anna@example.com")
    onNode(hasText(text(StringRes.save))).performClick()
    waitForText(scenario, "anna@example.com")
    scenario.onActivity { it.findViewById<View>(ViewIds.k).performClick() }
}

/**
 * On the order form: chooses the pharmacy [pharmacy] on the pickup map (its list tab, the pharmacy's row, "pick up here"
 * on its card), which the pickup block's button opens, and, in the payment sheet, the [payment].
 */
fun ComposeTestRule.choosePayment(scenario: ActivityScenario<*>, pharmacy: String, payment: String) {
    // The pickup block offers to choose a pharmacy once it has loaded them; a pharmacy chosen makes pickup the way of receiving.
    waitForView(scenario) { it.findViewById<View>(ViewIds.J).findViewById(ViewIds.h1) }.performClick()
    pickOnTheMap(pharmacy)
    // The payment block opens the sheet of what the pharmacy takes (a payment below the fold is scrolled to, as a user
    // does); the payment is chosen and confirmed.
    waitForView(scenario) { it.findViewById(ViewIds.F0) }.performClick()
    val payments = waitForView(scenario) { activity ->
        screen(activity).firstOrNull { it is androidx.recyclerview.widget.RecyclerView && it.childCount > 0 && it.rootView !== activity.window.decorView }
    } as androidx.recyclerview.widget.RecyclerView
    if (views(payments).none { it is TextView && it.text.toString() == payment }) payments.scrollToPosition(payments.adapter!!.itemCount - 1)
    waitForText(scenario, payment).let { (it.parent as View).performClick() }
    waitForView(scenario) { activity -> screen(activity).firstOrNull { it.id == ViewIds.j && it is android.widget.Button } }.performClick()
    waitForText(scenario, payment)
}

/** On the pickup map: its list tab, the row of [pharmacy], "pick up here" on its card. */
fun ComposeTestRule.pickOnTheMap(pharmacy: String) {
    val listTab = text(ru.sylalio.lanmenix.R.string.listTab)
    waitFor(listTab)
    onAllNodes(hasText(listTab) and hasClickAction())[0].performClick()
    waitFor(pharmacy)
    onAllNodes(hasText(pharmacy) and hasClickAction())[0].performClick()
    waitFor(text(ru.sylalio.lanmenix.R.string.pickup_details_take_here))
    onNode(hasText(text(ru.sylalio.lanmenix.R.string.pickup_details_take_here))).performClick()
}

/** [view] and the views under it. */
fun views(view: View): List<View> =
    listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The views of the activity and of the sheets (dialog fragments) shown over it. */
fun screen(activity: android.app.Activity): List<View> {
    fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    val dialogs = fragments((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)
        .filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
    return (listOf(activity.window.decorView) + dialogs).flatMap { views(it) }
}

/** Waits until [find] finds a view (of the activity or its sheets) that is shown. */
fun ComposeTestRule.waitForView(scenario: ActivityScenario<*>, find: (android.app.Activity) -> View?): View {
    var view: View? = null
    waitIdle { scenario.onActivity { view = find(it) }; view?.isShown == true }
    return view!!
}

/** Waits until a view of the activity or of its sheets shows [text]. */
fun ComposeTestRule.waitForText(scenario: ActivityScenario<*>, text: String) =
    waitForView(scenario) { activity -> screen(activity).firstOrNull { it is TextView && it.isShown && it.text.toString().contains(text) } }

/** The fragments of [this] manager and of their child managers, depth first. */
@PublishedApi internal fun androidx.fragment.app.FragmentManager.allFragments(): List<androidx.fragment.app.Fragment> =
    fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

/** Whether a shown view under [this] one shows [text]. */
fun View.shows(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

/** A resumed, shown [F] of the scenario's activity (that shows [text], if given). */
inline fun <reified F : androidx.fragment.app.Fragment> ActivityScenario<*>.resumed(text: String? = null): F? {
    var found: F? = null
    onActivity { activity ->
        found = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.allFragments().filterIsInstance<F>().firstOrNull {
            it.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) && it.view?.isShown == true && (text == null || it.requireView().shows(text))
        }
    }
    return found
}

/** Waits, frame by frame, until [done]. */
fun ComposeTestRule.waitFrames(scenario: ActivityScenario<*>, done: () -> Boolean) = waitIdle { frame(scenario); done() }

/** Waits until a shown [F] (that shows [text], if given). */
inline fun <reified F : androidx.fragment.app.Fragment> ComposeTestRule.waitShown(scenario: ActivityScenario<*>, text: String? = null): F {
    var found: F? = null
    waitFrames(scenario) { found = scenario.resumed<F>(text); found != null }
    return found!!
}

/** One frame: the looper's tasks, then Compose measures and lays out its views (the hosted fragments' too). */
fun frame(scenario: ActivityScenario<*>) {
    shadowOf(Looper.getMainLooper()).idle()
    scenario.onActivity { layOut(it) }
}

/** Compose measures and lays out the views of [activity] (the hosted fragments' too). */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun layOut(activity: android.app.Activity) = composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }

private fun composeRoots(v: View): List<androidx.compose.ui.platform.ViewRootForTest> =
    (if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v) else emptyList()) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } } ?: emptyList())

/** The shown view with [text] and the nearest one that takes its taps. */
fun View.tapText(text: String): Boolean {
    val found = ArrayList<View>()
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    val view = found.firstOrNull { it.isShown } ?: return false
    return generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/** Waits until [done], running the main looper's due tasks between checks (what the app posts comes late under load). */
fun ComposeTestRule.waitIdle(timeoutMillis: Long = 60_000, done: () -> Boolean) = try {
    waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }
} catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
    // What the screen shows and what the app asked the stub server tell where it stopped.
    val shown = runCatching { onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text] } }
    throw AssertionError("${e.message}; shown: ${shown.getOrNull()}; requests: ${startedServer?.log?.let { synchronized(it) { it.toList() } }}", e)
}

/** Waits until a node shows [text]. */
fun ComposeTestRule.waitFor(text: String) = waitFor(hasText(text))

/** Waits until a node that [matcher] finds is there. */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) = waitIdle { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

fun text(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

/** The login form offers bank sign-in until its first state comes from the server: waits until it has come (the button is gone). */
fun ComposeTestRule.waitSberIdGone() = waitIdle { onAllNodes(hasText(text(ru.sylalio.lanmenix.R.string.auth_login_by_sber_id))).fetchSemanticsNodes().isEmpty() }

/**
 * On the delivery map: its sheet's "change address" gives way to the address search, where [query] is typed and the
 * found address [found] is chosen (the stub's `GeocodeEndpoints` finds it).
 */
fun ComposeTestRule.findOnTheDeliveryMap(query: String, found: String) {
    val change = text(ru.sylalio.lanmenix.R.string.delivery_info_change_address)
    waitFor(change)
    onNode(hasText(change) and hasClickAction()).performClick()
    waitIdle { onAllNodes(hasText(change)).fetchSemanticsNodes().isEmpty() && onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasSetTextAction())[0].performTextInput(query)
    waitFor(found)
    onAllNodes(hasText(found) and hasClickAction())[0].performClick()
}

/** Taps the bottom bar's tab whose icon the string [id] describes once the bar shows it. */
fun ComposeTestRule.tapTab(id: Int) {
    val tab = hasContentDescription(text(id)) and hasClickAction()
    waitFor(tab)
    onAllNodes(tab)[0].performClick()
}

/** On the SMS login form: [phone] with both consents asks for a code; the code the stub server sent signs in. */
fun ComposeTestRule.signInBySms(users: UserEndpoints, phone: String) {
    val digits = phone.filter(Char::isDigit).takeLast(10)
    fun code() = synchronized(users.codes) { users.codes.entries.singleOrNull { it.key.filter(Char::isDigit).takeLast(10) == digits }?.value }
    waitFor(text(StringRes.phoneLabel))
    waitSberIdGone()
    onAllNodes(hasSetTextAction())[0].performTextInput(digits)
    onAllNodes(isToggleable())[0].performClick()
    onAllNodes(isToggleable())[1].performClick()
    onNode(hasText(text(StringRes.authButtonTitle)) and hasClickAction()).performClick()
    waitIdle {
        code() != null && onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() &&
            onAllNodes(hasText(text(StringRes.phoneLabel))).fetchSemanticsNodes().isEmpty()
    }
    onAllNodes(hasSetTextAction())[0].performTextInput(code()!!)
}

/**
 * Leaves nothing of the test's app in flight: runs the main looper until the stub server has answered every request
 * and the app asked nothing new meanwhile, then closes the server.
 */
fun settleStartedServer() {
    val server = startedServer ?: return
    startedServer = null
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        val asked = server.log.size
        runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        if (server.idle && server.log.size == asked) break
    }
    server.close()
}
