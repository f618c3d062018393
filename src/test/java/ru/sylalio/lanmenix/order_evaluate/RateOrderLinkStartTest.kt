package ru.sylalio.lanmenix.order_evaluate

import address.repository.StubNetworkConfig
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.network.cart.CheckoutNetworkApi
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import java.time.Duration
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
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** Rating an order from the app's start: the `evaluate_order` link (as its push opens it) shows the order's rating sheet; stars and "send" rate it on the server and close the sheet. */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the sheet does not scroll, and its "Send" lies below the default 470dp.
@Config(application = LanmeNixApp::class, qualifiers = "w360dp-h800dp")
class RateOrderLinkStartTest {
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
    fun tearDown() = resetStartup()

    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tap(matcher: SemanticsMatcher) {
        waitFor(matcher)
        compose.onAllNodes(matcher)[0].performClick()
    }

    @Test
    fun theEvaluateOrderLinkRatesTheOrder() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()), CheckoutEndpoints(),
        ).start()
        val koin = GlobalContext.get()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
            gap<mainscreen.MainScreenFactory>(); gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>(); gap<navigators.ChatScreenFactory>(); gap<tallavo.TallaVoNavigator>()
            gap<tallavo.PillReminderNavigator>()
        })
        pointStartClientAt(server.baseUrl)
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        val placed = runBlocking {
            val repo = koin.get<UserRepository>()
            repo.requestCode(UserRequestCodeApi(PHONE)).getOrThrow()
            repo.authByCode(UserAuthCodeApi(PHONE, code = users.codes.getValue(PHONE))).getOrThrow()
            CheckoutNetworkApi(StubNetworkConfig(server.baseUrl))
                .fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150)))).getOrThrow()
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val link = Uri.parse("lanmenix://?action=evaluate_order&id=${placed.id}&source=push")
        ActivityScenario.launch<LanmenixComposeSingleActivity>(Intent(Intent.ACTION_VIEW, link, context, LanmenixComposeSingleActivity::class.java)).use {
            // The sheet's start page names the order; five stars and "Continue" lead to the second mark and its reasons.
            val star = hasTestTag("com.example.app:id/reviewStar_5")
            waitFor(hasText("${placed.id}", substring = true))
            tap(star)
            tap(hasText("Continue"))
            waitFor(hasText("Order evaluate step"))
            tap(star)
            tap(hasText("Fast"))
            waitFor(hasText("Comment hint"))
            tap(hasText("Send"))
            val order = java.net.URL(server.baseUrl + "api/v4/orders/${placed.id}")
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); "\"mark_feedback\":5" in order.readText() }
            // The sheet closes itself once the mark is sent.
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose.onAllNodes(hasText("Send")).fetchSemanticsNodes().isEmpty() }
        }
        server.close()
    }

    private companion object {
        const val PHONE = "+79000000003"
    }
}
