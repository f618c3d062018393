/*
 * Resolves OrderFeedbackViewModel from Koin, built by the real analytics and order-evaluate
 * modules over a hand-made module whose OrderRepository is a proxy fake for tracking, feedback
 * reasons, submission and the tips link. Each test dispatches a whole rating: a first mark through
 * RateChanged, ReasonSelected and CommentChanged, then a second through RateSubmitted,
 * ReasonSubmitted and CommentSent, which sends it. What reached submitOrderFeedback lands in sent,
 * and side effects are read from the view model's events replay cache. deliveryType and
 * failuresLeft steer the fake for each test.
 */
package order.evaluate

import analytics4.AnalyticsService
import android.app.Application
import android.content.Context
import app.analytics.events.ExtensionAnalytics
import app.checkout2.OrderRepository
import app.coroutine.ApiClientImpl
import app.flow2.PopupController
import app.orders.history.OrderHistoryRecord
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateSideEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import navigation.BlockType
import navigators.RatingScreenFactory
import navigators.RatingSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.analytics.initializer.AnalyticsStartupModule
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReasons
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.DeliveryFeedback
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderTipsLinkApi
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.order_evaluate.OrderEvaluateBottomSheetScreen
import ru.sylalio.lanmenix.order_evaluate.initializer.OrderEvaluateStartupModule
import ru.sylalio.lanmenix.order_evaluate.models.OrderRating
import session.OfferRepoRecord
import session.SessionSettings
import session.SessionSettingsProvider

/** The rate-order job: the link opens the sheet, the marks, reasons and comment go to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderFeedbackViewModelTest {
    private val late = FeedbackReason("late", "Courier was late")
    private val polite = FeedbackReason("polite", "Polite staff")
    private val sent = mutableListOf<OrderFeedbackApi>()
    private var failuresLeft = 0
    private var deliveryType = "pickup"

    private val orders = fake<OrderRepository> { m, args ->
        when (m.name) {
            "getOrderTracking" -> Success(OrderHistoryRecord(orderId = args[0] as Int, deliveryType = deliveryType))
            "getOrderDrafts" -> Success(FeedbackReasons(listOf(polite), emptyList(), listOf(late), listOf(late)))
            "submitOrderFeedback" -> if (failuresLeft-- > 0) Failure() else Success(Unit).also { sent += args[0] as OrderFeedbackApi }
            "getOrderReceipt" -> Success(OrderTipsLinkApi("https://tips.example/7"))
            else -> null
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            modules(module {
                single<OrderRepository> { orders }
                single<PopupController> { fake<PopupController>() }
                // Unconfined starts launched work at once on the dispatching thread, so the work a
                // dispatch starts can finish before the asserts that follow.
                single<ApiClientImpl> { object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {} }
                single<SessionSettingsProvider> {
                    object : SessionSettingsProvider {
                        override val stateFlow = MutableStateFlow(SessionSettings())
                        override val state get() = stateFlow.value
                        /**
                         * update applies the given function to the flow's current value.
                         */
                        override fun update(update: SessionSettings.() -> SessionSettings) = stateFlow.update(update)
                    }
                }
                single<PreferencesClient> { app.getSharedPreferences("t", Context.MODE_PRIVATE).let { PreferencesClientImpl(it, it, it, Json) } }
                single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = false; override val userToken = "" } }
                single { ExtensionAnalytics.create(app) }
                single<logging.Logger> { fake<logging.Logger>() }
            }, AnalyticsStartupModule().module.value, OrderEvaluateStartupModule().module.value)
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun model() = KoinPlatform.getKoin().get<OrderFeedbackViewModel>()
    /**
     * Only what the events flow still replays is visible; peekContent reads each event without
     * marking it handled.
     */
    private fun OrderFeedbackViewModel.effects() = eventsFlow.replayCache.map { it.peekContent() }

    @Test
    fun aPickupOrderRatingIsSentWithTheChosenReasonsAndComments() {
        // The factory turns order 7's rating request into the bottom-sheet screen; the view model
        // is resolved separately.
        val sheet = KoinPlatform.getKoin().get<RatingScreenFactory>().create(7, 2, RatingSource.PUSH, "evaluate_dialog")
        assertTrue(sheet is OrderEvaluateBottomSheetScreen)
        val vm = model()
        // The string "42" reaches the request as the Int 42, next to order 7.
        vm.dispatch(OrderEvaluateEvent.SubmitRating("42", 7, BlockType.PUSH))
        vm.dispatch(OrderEvaluateEvent.RateChanged(OrderRating.SAD))
        vm.dispatch(OrderEvaluateEvent.ReasonSelected(late))
        vm.dispatch(OrderEvaluateEvent.CommentChanged("twice"))
        vm.dispatch(OrderEvaluateEvent.RateSubmitted(OrderRating.HAPPY))
        vm.dispatch(OrderEvaluateEvent.ReasonSubmitted(polite))
        vm.dispatch(OrderEvaluateEvent.CommentSent("thanks"))
        // The first mark, SAD, goes out as 2 with the selected reason's id and text and the first
        // comment.
        val pharmacy = DeliveryFeedback(listOf("late"), "Courier was late", "twice", 2)
        // The second mark, HAPPY, is sent as 5 with the submitted reason's id and the sent
        // comment.
        assertEquals(listOf(OrderFeedbackApi(7, 42, listOf("polite"), "thanks", 5, true, null, pharmacy, false)), sent)
        // A successful send ends with EvaluatingFinished.
        assertTrue(vm.effects().last() is OrderEvaluateSideEffect.EvaluatingFinished)
    }

    @Test
    fun aFailedSendIsReportedThenAHappyCourierRatingOffersTips() {
        deliveryType = "courier"
        // One failure, so the first send fails and the retry goes through.
        failuresLeft = 1
        val vm = model()
        vm.dispatch(OrderEvaluateEvent.SubmitRating("42", 7, BlockType.ORDER))
        vm.dispatch(OrderEvaluateEvent.RateChanged(OrderRating.HAPPY))
        vm.dispatch(OrderEvaluateEvent.RateSubmitted(OrderRating.CONTENT))
        vm.dispatch(OrderEvaluateEvent.CommentSent(""))
        assertEquals(OrderEvaluateSideEffect.SendFeedbackError, vm.effects().last())
        // Sending again reaches the fake's success branch and records the feedback.
        vm.dispatch(OrderEvaluateEvent.CommentSent(""))
        assertEquals(null, sent.single().pickup) // a positive courier mark sends no reasons
        // The HAPPY courier mark goes out as 5 with no reasons and empty texts.
        assertEquals(DeliveryFeedback(emptyList(), "", "", 5), sent.single().courier)
        assertEquals(OrderEvaluateSideEffect.OpenTipsPage, vm.effects().last())
        // The tips link is the one the fake's getOrderReceipt returns.
        assertEquals("https://tips.example/7", vm.currentState().stepTipsState.tipsLink)
    }
}
