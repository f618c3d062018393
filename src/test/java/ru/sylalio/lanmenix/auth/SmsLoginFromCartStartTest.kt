package ru.sylalio.lanmenix.auth

import android.content.Context
import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import app.resources2.StringRes
import cafe.adriel.voyager.core.model.ScreenModelStore
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** The SMS login from the cart: a guest's order button opens the login; phone, consents and the code bring the signed-in user back to the cart's checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SmsLoginFromCartStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** What the start does not bind yet (other parts' navigators); kept only while unbound. */
    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() {
        ScreenModelStore.onDispose(ValvabexScreen())
        // The login and order-form containers register their modules with the process-wide ModuleManager: the next start registers them again.
        ModuleManager.release(AuthDynamicModule::class.java.simpleName, force = true)
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun guestOrdersFromTheCartSignsInBySmsAndComesBackToTheCheckout() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val users = UserEndpoints()
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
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
            koin.get<CartRepository>().postCartItems(listOf(PostCartItemApi(id = 42, amount = 1)))
        }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            waitFor(text(R.string.tab_cart))
            compose.onNode(hasText(text(R.string.tab_cart)) and hasClickAction()).performClick()
            waitFor("Aspirin")
            compose.onNode(hasText(text(StringRes.cart_make_pickup_order)) and hasClickAction()).performClick()

            waitFor(text(StringRes.phoneLabel))
            // The form offers Sber ID until its first state comes from the server (the guest has none): sign in by SMS after that.
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(hasText(text(R.string.auth_login_by_sber_id))).fetchSemanticsNodes().isEmpty()
            }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("9001234567")
            compose.onAllNodes(isToggleable())[0].performClick()
            compose.onAllNodes(isToggleable())[1].performClick()
            compose.onNode(hasText(text(StringRes.authButtonTitle)) and hasClickAction()).performClick()

            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                synchronized(users.codes) { users.codes.isNotEmpty() } && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() &&
                    compose.onAllNodes(hasText(text(StringRes.phoneLabel))).fetchSemanticsNodes().isEmpty()
            }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(synchronized(users.codes) { users.codes.values.single() })

            // Signed in, the user is back on the cart tab with its order form opened over it.
            var form: android.view.View? = null
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                scenario.onActivity { form = it.findViewById(app.resources2.ViewIds.k) }
                form?.isShown == true
            }
            assertTrue(koin.get<UserRepository>().isLoggedIn())
            val stack = koin.get<app.navigation.router.RouterState>(named<router.ActivityRouterKey>()).state.items
            assertTrue(stack.none { it.key == "AuthorizationContainerScreen" })
        }
        server.close()
    }
}
