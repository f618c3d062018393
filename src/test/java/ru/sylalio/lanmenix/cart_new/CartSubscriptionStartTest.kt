package ru.sylalio.lanmenix.cart_new

import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.cart.pricing.CartCommonInteractor
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import app.resources2.StringRes
import bottombar.BottomBarTab
import cafe.adriel.voyager.core.model.ScreenModelStore
import deeplink.DeepLinkTarget
import deeplink.TabCommand
import deeplinkbus.DeepLinkDispatcher
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** The cart's autopayment subscription from the app's start: the block on the cart's total tab, its info sheet and its switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CartSubscriptionStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() {
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    private fun text(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tap(text: String) = compose.onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theCartsTotalTabShowsTheSubscriptionItsInfoSheetAndSwitchesItOn() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CheckoutEndpoints(), OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief"))),
            CartSubscriptionEndpoints("Medicines every month", listOf("Delivered on your day" to "No need to order again")),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        loadKoinModules(module {
            gap<profile.ProfileScreenFactory>(); gap<support.SupportLauncher>(); gap<articles.ArticleScreenFactory>()
            gap<navigators.PharmacySelectionNavigator>(); gap<app.offer3.OfferNavigator>(); gap<app.navigation3.SearchRouter>()
            gap<navigation.CheckoutFinishNavigator>(); gap<navigation.CheckoutNavigator>()
        })
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true)))
            koin.get<CartRepository>().postCartItems(listOf(PostCartItemApi(id = 42, amount = 2)))
        }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            waitFor("Sales of the week")
            // The flag that shows the cart's subscription, switched on the way a test build does.
            koin.get<RemoteConfig>().run { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED.key, "true") }
            koin.get<DeepLinkDispatcher>().forward(TabCommand(BottomBarTab.CART, resetStack = false), DeepLinkTarget.MAIN)
            waitFor("Aspirin")
            // The block stands on the cart's total tab, down the list.
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                runCatching { compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text(StringRes.go_to_membership))) }.isSuccess
            }
            // The link opens the sheet with the server's description.
            tap(text(StringRes.go_to_membership))
            waitFor("Medicines every month")
            waitFor("Delivered on your day")
            // The sheet's button closes it; the block's switch then turns the cart's subscription on.
            tap(text(StringRes.actionButtonText))
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Medicines every month")).fetchSemanticsNodes().isEmpty() }
            compose.onNode(hasTestTag("com.example.app:id/reviewPrivacyToggle") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(10_000) { koin.get<CartCommonInteractor>().cartState.value.subscription }
            waitFor(text(StringRes.subscription_enabled_hint))
        }
        server.close()
    }
}
