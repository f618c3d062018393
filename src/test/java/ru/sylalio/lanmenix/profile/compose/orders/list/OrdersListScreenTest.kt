/*
 * Tests the orders list and order detail screens on their own, on a bare ComponentActivity, with a
 * Koin graph built by hand instead of the app's startup. An order is first created on the stub
 * checkout server through the network API. The list screen then loads it through the stub-backed
 * order repository. Tapping its card is caught by a fake tab router, and the pushed detail screen
 * is shown next on the same activity. Koin, the scope registry and the server are torn down in
 * stop after each test.
 */
package ru.sylalio.lanmenix.profile.compose.orders.list

import address.repository.StubNetworkConfig
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.checkout2.stubOrderRepository
import app.coroutine.ApiClientImpl
import app.image.ImageLoader2
import app.invocation.ActiveOrdersUseCase
import app.invocation.CompletedOrdersUseCase
import app.invocation.GetOrdersUseCase
import app.invocation.OrdersCountUseCase
import app.mvi.ScopeRegistry
import app.navigation.tab.TabRouter
import app.navigation.tab.currentRouter
import app.network.cart.CheckoutNetworkApi
import app.prefs.PreferencesClientImpl
import app.router.CommandRouter
import app.pelsara.UserRepository
import app.user.model.User
import compose.orders.list.OrdersViewModel
import navigation.compose.Screen
import ui.orderdetail.OrderDetailsViewModel
import usecases.CartSubmitter
import usecases.FavouriteSyncer
import usecases.FavouritesLoader
import usecases.OffersLoader
import usecases.OrderFetcher
import usecases.OrderFlagChecker
import usecases.OrderSender
import usecases.OrderUpdater
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import navigation.WebLauncher
import navigators.RatingScreenFactory
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.SingleScreenRouterProvider
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.profile.compose.orders.detail.OrderDetailScreen
import stubserver.CheckoutEndpoints
import stubserver.StubServer
import usecase.OrderPaymentUseCase
import usecase.PayOrderOnlineUseCase

/** The profile's orders: the order placed on the server is listed, tapping it opens its detail, which shows its status and items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdersListScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server starts when the test class is constructed, before the test method runs, and is
     * closed in stop.
     */
    private val server = StubServer(CheckoutEndpoints()).start()
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun stop() {
        scenario.close()
        // Koin's context is global, so it must be stopped here; otherwise the next test's
        // startKoin would find a context already started.
        stopKoin()
        // Clears the disposables that the view models registered in the static ScopeRegistry, so
        // they do not carry over into the next test.
        ScopeRegistry.disposables.clear()
        server.close()
    }

    @Test
    fun aPlacedOrderIsListedAndItsDetailShown() {
        // ComponentActivity is registered with Robolectric's package manager because the plain
        // Application used here does not declare it, and ActivityScenario cannot launch it
        // otherwise.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // The repository talks to the same stub server, so the list sees the order created just
        // below.
        val orders = stubOrderRepository(app, server)
        // Places an order for item "7" with 2 as its count, which the detail later shows as "× 2".
        // getOrThrow fails the test at once if the call fails.
        val placed = runBlocking {
            CheckoutNetworkApi(StubNetworkConfig(server.baseUrl))
                .fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150)))).getOrThrow()
        }
        // One private preferences file backs all three preference stores of the analytics'
        // PreferencesClientImpl.
        val prefs = app.getSharedPreferences("orders-list", Context.MODE_PRIVATE)
        // The Job is cancelled before use, so coroutines launched in this context by analytics do
        // not run their bodies.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake())
        // The fake answers getUser with a default User and every other call with null.
        val user = fake<UserRepository> { m, _ -> if (m.name == "getUser") User() else null }
        // As the profile's startup module builds the models.
        startKoin {
            modules(module {
                // factory rather than single, so every screen that asks gets a new model.
                factory {
                    OrdersViewModel(user, orders, fake(),
                        ActiveOrdersUseCase(GetOrdersUseCase(orders)), CompletedOrdersUseCase(GetOrdersUseCase(orders)),
                        PayOrderOnlineUseCase(orders), OrderPaymentUseCase(orders), OrdersCountUseCase(orders), analytics)
                }
                // The detail model's first argument is taken from the parameters passed when the
                // detail screen resolves it.
                factory { params ->
                    OrderDetailsViewModel(params.get(0), OrderPaymentUseCase(orders), PayOrderOnlineUseCase(orders),
                        OrderUpdater(orders), OrderFetcher(orders), OrderFlagChecker(orders), OffersLoader(fake()),
                        FavouritesLoader(fake { _, _ -> emptyList<Any>() }), FavouriteSyncer(fake()), OrderSender(orders, fake()), CartSubmitter(fake()),
                        fake(), user, fake(), analytics)
                }
                // The screens resolve these remaining dependencies from Koin; only the command
                // router is a real instance.
                single { CommandRouter() }
                single { fake<RatingScreenFactory>() }
                single { fake<WebLauncher>() }
                single { fake<ImageLoader2>() }
            })
        }
        // Records every screen pushed on the fake tab router, in order.
        val pushed = mutableListOf<Any?>()
        // The fake returns null from every method; for push it also records the first argument,
        // the screen.
        val tabRouter = fake<TabRouter> { m, args -> if (m.name == "push") pushed += args[0]; null }
        // Replaces the activity's content with the given screen, wrapped in a single-screen router
        // and with the fake as currentRouter, so taps inside the screen push onto the fake.
        fun show(screen: Screen) = scenario.onActivity {
            it.setContent {
                SingleScreenRouterProvider(screen) {
                    CompositionLocalProvider(currentRouter provides tabRouter) { screen.Content() }
                }
            }
        }
        // Launched only after Koin is started and the activity is registered.
        scenario = ActivityScenario.launch(ComponentActivity::class.java)
        show(OrdersListScreen())

        val card = "№${placed.id}"
        // The list loads from the server asynchronously, so the test waits up to 60 seconds for
        // the card.
        compose.waitUntil(60_000) { compose.onAllNodesWithText(card, substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(card, substring = true).performClick()
        compose.waitForIdle()
        // single fails unless exactly one screen was pushed, and the cast fails unless that screen
        // is the detail.
        val detail = pushed.single() as OrderDetailScreen

        // The detail replaces the list on the same activity.
        show(detail)
        // Waits for the item's count from the placed order, then checks that the detail's status
        // text is present.
        compose.waitUntil(60_000) { compose.onAllNodesWithText("× 2", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Принят").assertExists()
    }
}
