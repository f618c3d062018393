package ru.sylalio.lanmenix.application

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertTrue
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.resources2.StringRes
import app.resources2.ViewIds
import app.subscriptions.TalviRioFragment
import app.tallavo.ui.TallaVoMainFragment
import app.tellera.search.TelleraMainFragment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.*

/** Starts the app as the launcher does; also the README's start command (texts to stdout, target/start-screen.png). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()


    @After
    fun tearDown() {
        resetStartup()
    }

    @Test
    fun launcherOpensOnTheSplash() {
        // Robolectric does not start content providers: start androidx.startup's, which runs the manifest's initializers.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The app's servers: the loopback stub server, over the server setting the startup modules bound.
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
            FavouriteEndpoints(), CheckoutEndpoints(), RegularOrderEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
        })

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitForIdle()

            // No city chosen yet: the splash hands over to the delivery container's city selection.
            compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.select_city_title)).assertExists()
            val texts = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
                .fetchSemanticsNodes()
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)?.let { "[$it]" })
                }
            println("Start screen: ${texts.joinToString(" | ")}")

            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val png = File("target/start-screen.png").apply { parentFile?.mkdirs() }
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                assertTrue(png.length() > 0)
            }
        }
        server.close()
    }

    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * The app on a phone of 360 by 740 dp, walked by touch from its start: the tabs, the login form, the signed-in profile and
     * its pill box, aid kit and subscriptions, the order form and its payment sheet. On each screen every control and text
     * that shows has a size, lies on the screen (or in a list that scrolls to it), and a tap on a control reaches it.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun eachScreenOnTheWayInIsUsableOnAPhone() {
        val users = UserEndpoints()
        val orders = RegularOrderEndpoints()
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, orders, BonusEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            CheckoutEndpoints(listOf(7 to "Pharmacy"), catalogue), RecommendationEndpoints(), FeatureEndpoints(emptyMap()),
            RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("pickup" to true))),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
            region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isPickup = true)),
        )
        orders.subscribe("A-1", Json.parseToJsonElement("""[{"id":"42","picture":"","name":"Aspirin","price":120.0,"quantity":2}]""") as JsonArray, periodType = 2, periodValue = 2)
        // The profile's pill box, aid kit and subscriptions, as remote config switches them on.
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            listOf(RemoteConfigKey.RC_IS_TALLAVO_ENABLED, RemoteConfigKey.RC_IS_APTECHKI_ENABLED, RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED,
                RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_ENABLED).forEach { setTestFeatureToggle(it.key, "true") }
        }
        // The user has allowed the reminders, as on a device, so the pill box opens without its permission sheet.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitFor("Sales of the week")
            assertUsable(scenario, "home")
            for (tab in listOf(R.string.bottomBarCatalog, R.string.bottomBarCart, R.string.bottomBarFavourite, R.string.bottomBarProfile)) {
                compose.tapTab(tab)
                assertUsable(scenario, text(tab))
            }
            compose.openLogin()
            compose.waitFor(text(StringRes.phoneLabel))
            assertUsable(scenario, "login")
            compose.signInBySms(users, "+79000000001")
            compose.waitFor(text(R.string.profile_settings_title))
            assertUsable(scenario, "profile")

            for ((row, shown) in listOf<Pair<Int, () -> Fragment?>>(R.string.profile_pill_box to { scenario.resumed<TallaVoMainFragment>() },
                R.string.profile_first_aid_kit to { scenario.resumed<TelleraMainFragment>() }, R.string.profile_subscriptions to { scenario.resumed<TalviRioFragment>() })) {
                compose.onNode(hasText(text(row))).performScrollTo().performClick()
                compose.waitFrames(scenario) { shown() != null }
                assertUsable(scenario, text(row))
                // Back until the profile shows again: the first back leaves the screen's wrapper fragment, empty.
                for (i in 1..3) {
                    scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    if (runCatching { compose.waitIdle(5_000) { compose.onAllNodes(hasText(text(row))).fetchSemanticsNodes().isNotEmpty() } }.isSuccess) break
                }
            }

            compose.buy("Aspirin")
            compose.openOrderForm(scenario)
            assertUsable(scenario, "order form")
            // The pickup block's button opens the pickup map, whose list gives the pharmacy back to the form.
            touch(scenario, compose.waitForView(scenario) { it.findViewById<View>(ViewIds.J).findViewById(ViewIds.h1) })
            compose.pickOnTheMap("Pharmacy")
            // The payment block opens the sheet of the ways to pay; one is chosen and confirmed.
            touch(scenario, compose.waitForView(scenario) { it.findViewById(ViewIds.F0) })
            val payment = compose.waitForText(scenario, "Pay at the pharmacy")
            assertUsable(scenario, "payment sheet")
            touch(scenario, payment.parent as View)
            touch(scenario, compose.waitForView(scenario) { activity -> screen(activity).firstOrNull { it.id == ViewIds.j && it is android.widget.Button } })
            compose.waitForView(scenario) { activity -> activity.findViewById<View>(ViewIds.F0).takeIf { it.shows("Pay at the pharmacy") } }
            assertUsable(scenario, "order form with its payment")
        }
    }

    /** Taps [view] as a finger does, once the screen is laid out: down and up at its centre, through its window's root. */
    private fun touch(scenario: ActivityScenario<*>, view: View) {
        repeat(3) { frame(scenario) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        assertTrue("$view can't be touched: off the screen", x < view.rootView.width && y < view.rootView.height)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time, action, x, y, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
    }

    /**
     * Fails on a shown control or text of the screen (the activity and its sheets) that is 0 px, off the screen, or, for a
     * control, covered where a tap lands; what lies in a scrolling list only needs a size.
     */
    private fun assertUsable(scenario: ActivityScenario<*>, screen: String) {
        val faults = mutableListOf<String>()
        var window = Rect()
        // The screen once it has loaded (no loader over it) and is laid out (no window waiting for its layout), read right
        // after its layout: what the looper runs before (an answer that shows a block) is laid out first.
        compose.waitIdle {
            var read = false
            scenario.onActivity { activity ->
                layOut(activity)
                val views = screen(activity)
                val roots = views.filter { it === it.rootView }
                read = views.none { it.id == ViewIds.blockingView && it.isShown } && roots.none { it.isLayoutRequested }
                if (read) {
                    window = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
                    for (root in roots) faults += viewFaults(root)
                }
            }
            read
        }
        compose.onAllNodes(SemanticsMatcher("shown") { true }, useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false).forEach { node ->
            faults += composeFaults(node, window)
        }
        assertTrue("$screen: ${faults.joinToString("; ")}", faults.isEmpty())
    }

    private fun viewFaults(root: View): List<String> {
        val window = Rect(0, 0, root.width, root.height)
        return views(root).filter { it.isShown && (it.hasOnClickListeners() || (it as? TextView)?.text?.isNotBlank() == true) }.mapNotNull { view ->
            val id = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")
            val name = "${view.javaClass.simpleName} $id '${(view as? TextView)?.text ?: ""}'"
            val inList = generateSequence(view.parent as? View) { it.parent as? View }.any { it is RecyclerView || it is NestedScrollView || it is android.widget.ScrollView }
            val shown = Rect()
            when {
                view.width == 0 || view.height == 0 -> "$name is 0 px"
                inList -> null
                // A sheet's outside: a tap there closes the sheet.
                id == "touch_outside" -> null
                !view.getGlobalVisibleRect(shown) || !window.contains(Rect(shown)) || shown.height() < view.height / 2 -> "$name is off the screen"
                view.hasOnClickListeners() && !showsSomething(view) -> "$name shows no word, picture or shape"
                view.hasOnClickListeners() && !reaches(root, view, shown.centerX(), shown.centerY()) -> "$name is covered"
                else -> null
            }
        }
    }

    /** Whether [view] shows something of its own or of what it holds: a text, a picture or a background. */
    private fun showsSomething(view: View): Boolean = views(view).any {
        it.isShown && (it.background != null || (it as? TextView)?.text?.isNotBlank() == true || (it as? android.widget.ImageView)?.drawable != null)
    }

    /** Whether a tap at [x], [y] of [root] lands on [view] (or in it, or on what holds it): the topmost view there that takes taps. */
    private fun reaches(root: View, view: View, x: Int, y: Int): Boolean {
        fun top(v: View): View? {
            val r = Rect()
            if (!v.isShown || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) top(v.getChildAt(i))?.let { return it }
            return v.takeIf { it.isClickable }
        }
        val hit = top(root) ?: return false
        return generateSequence(hit) { it.parent as? View }.any { it === view } || generateSequence(view) { it.parent as? View }.any { it === hit }
    }

    private fun composeFaults(node: SemanticsNode, window: Rect): List<String> {
        val label = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() ?: return emptyList()
        if (node.config.getOrNull(SemanticsActions.OnClick) == null && label.isBlank()) return emptyList()
        val bounds = node.boundsInWindow
        val inList = generateSequence(node.parent) { it.parent }.any { SemanticsProperties.VerticalScrollAxisRange in it.config || SemanticsProperties.HorizontalScrollAxisRange in it.config }
        return when {
            node.size.width == 0 || node.size.height == 0 -> listOf("'$label' is 0 px")
            inList -> emptyList()
            bounds.width <= 0f || bounds.height <= 0f || bounds.left < -1f || bounds.top < -1f || bounds.right > window.right + 1f || bounds.bottom > window.bottom + 1f -> listOf("'$label' is off the screen")
            else -> emptyList()
        }
    }
}
