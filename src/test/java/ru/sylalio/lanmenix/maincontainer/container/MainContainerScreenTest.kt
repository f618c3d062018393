/*
 * Runs the real main container from its startup modules inside a bare ComponentActivity, and every
 * other dependency it pulls from Koin is answered by method name. start registers the activity and
 * the router state and starts Koin before any test launches. The test then composes the router's
 * content and drives the container three ways: by bottom bar clicks, through the
 * DeepLinkDispatcher and through the CommandRouter. Several answers write into fields
 * (updateChecked, openedPage) or carry fixed texts, which is how the test sees effects that draw
 * nothing. stop closes the activity before Koin goes, so no composition outlives its dependencies.
 */
package ru.sylalio.lanmenix.maincontainer.container

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Parcel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.model.CartState
import app.navigation.router.RouterState
import app.command.BduiCommand
import app.resources2.StringRes
import app.command.OnlinePaymentTutorialCommand
import app.command.ScreenId
import app.router.CommandRouter
import app.screen2.ScreenProvider
import app.state2.MutableOrderedSet
import bottombar.BottomBarTab
import deeplink.DeepLinkTarget
import deeplink.SupportCommand
import deeplink.TabCommand
import deeplinkbus.DeepLinkDispatcher
import informer.InformerUiState
import informerplacement.InformerPlacement
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.compose.Screen
import navigation.currentRouterContent
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import app.navigation.tab.TabRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.ActivityRouterKey
import routing.LocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.maincontainer.initializer.MainContainerStartupModule
import ru.sylalio.lanmenix.updater.initializer.UpdaterStartupModule
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig

/** After the splash: the main container shows the five tabs' roots, switches them by bar and by deep link, and shows the informer on its tab only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainContainerScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A screen that only draws its key followed by " root", so key home shows "home root";
     * writeToParcel stores nothing.
     */
    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** Interface stand-ins answering by method name; anything else gets the type's zero. */
    private inline fun <reified T : Any> Module.fake(crossinline answer: (String) -> Any? = { null }) = single<T> {
        // The answer sees only the method name; the call's arguments are ignored.
        fake<T> { m, _ -> answer(m.name) }
    }

    /**
     * The real container under test, and the single screen the router stack starts with.
     */
    private val container = MainContainerScreen()
    private lateinit var router: RouterState
    private var scenario: ActivityScenario<ComponentActivity>? = null
    /**
     * Flags written by the SessionView and SnackbarShower answers below and read by the test's
     * assertions.
     */
    private var updateChecked = false
    private var openedPage: String? = null

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric's package manager must know ComponentActivity before ActivityScenario can
        // launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // The activity's router starts with the main container as its only screen; the remaining
        // stacks and sets are empty.
        router = RouterState(
            SnapshotStateStack(listOf<Screen>(container), 1), "activity", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(emptyList(), 0), MutableOrderedSet.from(emptySet()),
        )
        startKoin {
            androidContext(app)
            modules(MainContainerStartupModule().module.value, UpdaterStartupModule().module.value, module {
                // The router is registered under the ActivityRouterKey qualifier, and it is the
                // same object the test later composes.
                single(named<ActivityRouterKey>()) { router }
                single { CommandRouter() }
                // Each tab's factory answers any call with a Root named after its tab, so the
                // visible tab is readable as text such as "catalog root".
                fake<mainscreen.MainScreenFactory> { Root("home") }
                fake<catalog.CatalogScreenFactory> { Root("catalog") }
                fake<cartsource.CartRemoteSource> { Root("cart") }
                fake<favourites.FavouritesScreenFactory> { Root("favourites") }
                fake<profile.ProfileScreenFactory> { Root("profile") }
                // getCartState gives an empty cart, and every other cart call answers
                // Result.success(Unit).
                fake<app.cart.CartRepository> { if (it == "getCartState") MutableStateFlow(CartState(emptyList())) else Result.success(Unit) }
                // The informer's state is placed on CATALOG, which is why "Sale" is absent on the
                // home tab and appears after the catalog tab is chosen.
                fake<informer.InformerScreenModel> { if (it == "getInformerState") MutableStateFlow(InformerUiState("Sale", InformerPlacement.CATALOG)) else null }
                // Every getString answer is "Paying online", the text the tutorial check counts at
                // the end.
                fake<app.config.RemoteConfig> { if (it == "getString") "Paying online" else null }; fake<app.tallavo.repository.MedsScheduleRepository>(); fake<analytics4.AnalyticsService>()
                fake<app.pelsara.UserRepository>(); fake<usermode.UserModeProvider>(); fake<profiledata.ProfileRepository>()
                fake<navigators.InAppBrowserNavigator>(); fake<navigators.RegionNavigator>(); fake<tallavo.TallaVoNavigator>()
                fake<product.ProductScreenFactory>(); fake<tallavo.PillReminderNavigator>(); fake<promotions.PromotionScreenFactory>()
                fake<navigation.DeliveryScreenAction>()
                fake<navigators.PharmacySelectionNavigator>(); fake<navigators.ChatScreenFactory>(); fake<navigators.BonusAccountNavigator>()
                fake<auth.AuthNavigator>(); fake<search.SearchNavigator>(); fake<recipes.RecipeNavigator>()
                fake<navigators.RatingScreenFactory>(); fake<articles.ArticleScreenFactory>()
                fake<navigation.WebLauncher>()
                // Records the second argument of show as openedPage; the support command's check
                // expects PAGE_HELP there.
                single<app.webview3.SnackbarShower> { fake { m, a -> if (m.name == "show") openedPage = a[1].toString(); null } }
                fake<push.PushSubscriptionManager>(); fake<navigators.NotificationSettingsNavigator>()
                fake<app.flow2.SessionView> { if (it == "setLastUpdate") updateChecked = true; null }
                single<NetworkConfigManager> {
                    object : NetworkConfigManager() {
                        override val defaultConfig = ServerConfig("shop.test", 443)
                        override val defaultConfigSet = setOf(defaultConfig)
                        override var configSet = defaultConfigSet
                        override val dynamicHeaders = emptyMap<String, String>()
                        override fun getBaseUrl(config: ServerConfig) = "https://${config.domain}/"
                        override fun onConfigChanged(config: ServerConfig) = Unit
                    }
                }
                // Builds a Root keyed "page <id> <url>", so BduiCommand(7, "promo") shows "page 7
                // promo root".
                single<ScreenProvider> { ScreenProvider { id, url -> Root("page $id $url") } }
            })
        }
    }

    @After
    fun stop() {
        // The activity is closed before Koin stops, while its dependencies still resolve; scenario
        // stays null if the test never launched one.
        scenario?.close()
        stopKoin()
    }

    @Test
    fun composesTheTabsAndSwitchesThem() {
        // The router's current content is composed with LocalRouter providing the same router, so
        // the container reads it from the composition.
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity { it.setContent { CompositionLocalProvider(LocalRouter provides router) { currentRouterContent(router) } } }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The bar shows each of the five tabs with its label as content description.
        listOf(StringRes.bottomBarMain, StringRes.bottomBarCatalog, StringRes.bottomBarCart, StringRes.bottomBarFavourite, StringRes.bottomBarProfile)
            .forEach { compose.onNodeWithContentDescription(app.getString(it)).assertExists() }
        compose.onNodeWithText("home root").assertExists()
        compose.onNodeWithText("Sale").assertDoesNotExist()
        // On resume the store updaters' controller (UpdaterStartupModule) checks and records the check.
        assertTrue(updateChecked)
        // The shown container registers its tab router, which routing.compose.getTabRouter() reads from Koin.
        assertNotNull(GlobalContext.get().getOrNull<TabRouter>())

        compose.onNodeWithContentDescription(app.getString(StringRes.bottomBarCatalog)).performClick()
        compose.onNodeWithText("catalog root").assertExists()
        compose.onNodeWithText("home root").assertDoesNotExist()
        compose.onNodeWithText("Sale").assertExists()

        // Routed through the dispatcher as a deep link would be, the tab command alone switches
        // the container to the profile root.
        org.koin.core.context.GlobalContext.get().get<DeepLinkDispatcher>()
            .forward(TabCommand(BottomBarTab.PROFILE, resetStack = false), DeepLinkTarget.MAIN)
        compose.onNodeWithText("profile root").assertExists()

        // Support opens the shop's web app at its help page.
        org.koin.core.context.GlobalContext.get().get<DeepLinkDispatcher>().forward(SupportCommand, DeepLinkTarget.MAIN)
        // The support command's effect reaches openedPage only after the composition settles, so
        // the check waits for idle first.
        compose.waitForIdle()
        assertEquals("PAGE_HELP", openedPage)

        // The bdui_screen deep link's command opens the server-driven page on the current tab.
        org.koin.core.context.GlobalContext.get().get<CommandRouter>()
            .dispatchTo(BduiCommand(7, "promo"), ScreenId.MAIN)
        compose.onNodeWithText("page 7 promo root").assertExists()
        // The page takes the profile tab's place on screen, and the profile root is no longer
        // shown.
        compose.onNodeWithText("profile root").assertDoesNotExist()

        // The online_payment_tutorial link's command opens the tutorial with the remote text.
        org.koin.core.context.GlobalContext.get().get<CommandRouter>().dispatchTo(OnlinePaymentTutorialCommand, ScreenId.MAIN)
        // Two nodes carry the remote text once the tutorial opens.
        compose.onAllNodesWithText("Paying online").assertCountEquals(2)
    }
}
