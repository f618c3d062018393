package app.checkout.feedback

import app.mvi.ScopeRegistry
import android.app.Application
import android.os.Looper
import app.checkout2.OrderRepository
import app.order.postcheckout.feedback.FeedbackRequest
import app.order.postcheckout.feedback.FeedbackResponse
import app.order.postcheckout.feedback.FeedbackTitle
import app.order.postcheckout.feedback.PostCheckoutFeedbackContentSource
import feedbackmodel.FeedbackEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.fake

/** The checkout feedback sheet's model: what the user chose goes out with the feedback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageListViewModelTest {

    @After
    fun tearDown() {
        // The model's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
    }

    @Test
    fun aRecommendationTickedOnAMarkWithoutReasonsIsSent() {
        val sent = mutableListOf<FeedbackRequest>()
        // Five stars ask whether the user would recommend, and for no reasons. (Members that answer a Result have
        // mangled names, and a suspend call's Result comes back unboxed: a success is its value.)
        val orders = fake<OrderRepository> { m, args ->
            when (m.name.substringBefore('-')) {
                "getOrderStatusList" ->
                    PostCheckoutFeedbackContentSource(listOf(FeedbackTitle(5, "Glad you liked it", showReasons = false, feedback = true)))
                "sendPostCheckoutFeedback" -> FeedbackResponse("ok").also { sent += args[0] as FeedbackRequest }
                else -> null
            }
        }
        val model = PageListViewModel(1001, orders)

        model.dispatch(FeedbackEvent.RatingSelected(5))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.currentState().showRecommendation)
        model.dispatch(FeedbackEvent.RecommendationChanged)
        model.dispatch(FeedbackEvent.SubmitClicked)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(5 to true), sent.map { it.rating to it.contentType })
    }
}
