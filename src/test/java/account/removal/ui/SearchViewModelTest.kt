/*
 * Drives the account-removal model through its actions over reflective fakes of the user and order
 * repositories, which answer by method name and fail on any unstubbed call. Work the model starts
 * runs only when the main looper is idled, so each dispatch that launches work is followed by
 * idle() before the assertions. Effects are read from the last entry of the replay cache, and each
 * removeAccount call's first three arguments are recorded. Setup and teardown swap the shared
 * screen key around each test.
 */
package account.removal.ui

import app.mvi.ScopeRegistry
import account.removal.RemovingAccountAction
import account.removal.RemovingAccountEffect
import android.os.Looper
import app.checkout2.OrderRepository
import app.orders.history.OrderHistoryRecord
import app.pelsara.UserRepository
import app.user.model.RemovingAccountReason
import app.user.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.fake

/** The account removal's rules (RemovingAccountScreen's model): no removal while an order is active, a comment for "other", the SMS step. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    /**
     * Filled by the fake removeAccount with its code, reason and comment arguments, one list per
     * call.
     */
    private val removals = mutableListOf<List<Any?>>()

    /**
     * Method names are cut at "-", so mangled names still match.
     */
    private fun model(activeOrders: List<OrderHistoryRecord>, phone: String = "", removal: Result<Unit> = Result.success(Unit)): SearchViewModel {
        // Given out of order, so the sorted order asserted later is the model's doing.
        val reasons = listOf(RemovingAccountReason(2, "other", "Other"), RemovingAccountReason(1, "moved", "Moved"))
        // The user's delete timeout is 3 × 86 400 = 259 200 seconds, three days; the code error
        // asserted later carries 3.
        val users = fake<UserRepository> { m, args ->
            when (m.name.substringBefore("-")) {
                "getRemovingReasons" -> Result.success(reasons).raw()
                "removeAccount" -> removal.also { removals += args.take(3) }.raw()
                "getUser" -> User(phone = phone, userDeleteTimeout = 3 * 86_400L)
                else -> error("unstubbed ${m.name}")
            }
        }
        val orders = fake<OrderRepository> { m, _ -> if (m.name == "getOrderHistoryCount") activeOrders else error("unstubbed ${m.name}") }
        // One idle lets the model's start-up loads finish before the first assertion.
        return SearchViewModel(users, orders).also { idle() }
    }

    /** A suspend function's Result travels unboxed through the proxy (under a mangled name). */
    private fun Result<*>.raw(): Any? = Result::class.java.getDeclaredMethod("unbox-impl").invoke(this)

    /**
     * Runs the tasks waiting on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun SearchViewModel.lastEffect() = eventsFlow.replayCache.lastOrNull()?.peekContent()

    // The models' scope is keyed by ScopeRegistry.stateFlow (a screen's key, left by screens of other tests):
    // run under the "standalone" key and cancel it afterwards, so no job of these models outlives the test.
    private val screenKey = ScopeRegistry.stateFlow
    private var keptKey: String? = null

    @Before
    fun setUp() {
        // Saved so tearDown can restore the key a previous test left.
        keptKey = screenKey.value
        screenKey.value = null
    }

    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        screenKey.value = keptKey
    }

    @Test
    fun anActiveOrderLeadsToTheOrdersInsteadOfTheReasons() {
        // One active order: the model flags it and leaves the reasons empty.
        val model = model(activeOrders = listOf(OrderHistoryRecord(orderId = 7)))
        assertTrue(model.currentState().isHaveActiveOrder)
        assertTrue(model.currentState().reasons.isEmpty())
        model.dispatch(RemovingAccountAction.CancelClick); idle()
        assertEquals(RemovingAccountEffect.OpenOrders, model.lastEffect())
    }

    @Test
    fun otherNeedsACommentAndThePhoneConfirmsTheRemoval() {
        val model = model(activeOrders = emptyList(), phone = "79001234567")
        // The reasons come sorted, the first one chosen.
        assertEquals(listOf("moved", "other"), model.currentState().reasons.map { it.code })
        model.dispatch(RemovingAccountAction.ReasonSelected("other"))
        model.dispatch(RemovingAccountAction.CommentChanged("no"))
        // A comment of "no" is refused: the empty-comment error is raised and no effect is
        // emitted.
        model.dispatch(RemovingAccountAction.RetryClick); idle()
        assertTrue(model.currentState().commentEmptyErrorEvent)
        assertEquals(null, model.lastEffect())

        model.dispatch(RemovingAccountAction.CommentChanged("too far"))
        model.dispatch(RemovingAccountAction.RetryClick); idle()
        // With a phone on the user, a valid comment leads to the SMS confirmation rather than
        // straight to removal.
        assertTrue(model.lastEffect() is RemovingAccountEffect.PhoneConfirmation)
        model.dispatch(RemovingAccountAction.Confirm("1234", "too far")); idle()
        // The recorded call holds the code, the reason and the comment, in that order.
        assertEquals(listOf<Any?>("1234", "other", "too far"), removals.single())
        assertEquals(RemovingAccountEffect.ShowCodeError(3), model.lastEffect())
    }

    @Test
    fun withoutAPhoneTheRemovalGoesOutWithNoCode() {
        val model = model(activeOrders = emptyList())
        model.dispatch(RemovingAccountAction.ReasonSelected("other"))
        model.dispatch(RemovingAccountAction.CommentChanged("too far"))
        // With no phone, the retry removes at once and sends an empty code.
        model.dispatch(RemovingAccountAction.RetryClick); idle()
        assertEquals(listOf<Any?>("", "other", "too far"), removals.single())
    }

    @Test
    fun aFailedRemovalShowsTheError() {
        val model = model(activeOrders = emptyList(), removal = Result.failure(IllegalStateException("denied")))
        // Confirm with no reason chosen falls back to "moved", the first reason after sorting.
        model.dispatch(RemovingAccountAction.Confirm("1234", "")); idle()
        assertEquals(listOf<Any?>("1234", "moved", ""), removals.single())
        // The failed Result surfaces as the generic error effect.
        assertEquals(RemovingAccountEffect.ShowError, model.lastEffect())
    }
}
