package account.removal.ui

import account.removal.RemovingAccountAction
import account.removal.RemovingAccountEffect
import android.os.Looper
import app.checkout2.OrderRepository
import app.pelsara.UserRepository
import app.user.model.RemovingAccountReason
import app.user.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.fake

/** The account removal's rules (RemovingAccountScreen's model): no removal while an order is active, a comment for "other", the SMS step. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val removals = mutableListOf<List<Any?>>()

    private fun model(activeOrders: List<Any>, phone: String = "", removal: Result<Unit> = Result.success(Unit)): SearchViewModel {
        val reasons = listOf(RemovingAccountReason(2, "other", "Other"), RemovingAccountReason(1, "moved", "Moved"))
        val users = fake<UserRepository> { m, args ->
            when (m.name) {
                "getRemovingReasons" -> Result.success(reasons).raw()
                "removeAccount" -> removal.also { removals += args.take(3) }.raw()
                "getUser" -> User(phone = phone, userDeleteTimeout = 3 * 86_400L)
                else -> null
            }
        }
        val orders = fake<OrderRepository> { m, _ -> if (m.name == "getOrderHistoryCount") activeOrders else null }
        return SearchViewModel(users, orders).also { idle() }
    }

    /** A suspend function's Result travels unboxed through the proxy. */
    private fun Result<*>.raw(): Any? = Result::class.java.getDeclaredMethod("unbox-impl").invoke(this)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun SearchViewModel.lastEffect() = eventsFlow.replayCache.lastOrNull()?.peekContent()

    @After
    fun tearDown() {
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
    }

    @Test
    fun anActiveOrderLeadsToTheOrdersInsteadOfTheReasons() {
        val model = model(activeOrders = listOf(Any()))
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
        model.dispatch(RemovingAccountAction.RetryClick); idle()
        assertTrue(model.currentState().commentEmptyErrorEvent)
        assertEquals(null, model.lastEffect())

        model.dispatch(RemovingAccountAction.CommentChanged("too far"))
        model.dispatch(RemovingAccountAction.RetryClick); idle()
        assertTrue(model.lastEffect() is RemovingAccountEffect.PhoneConfirmation)
        model.dispatch(RemovingAccountAction.Confirm("1234", "too far")); idle()
        assertEquals(listOf<Any?>("1234", "other", "too far"), removals.single())
        assertEquals(RemovingAccountEffect.ShowCodeError(3), model.lastEffect())
    }

    @Test
    fun aFailedRemovalShowsTheError() {
        val model = model(activeOrders = emptyList(), removal = Result.failure(IllegalStateException("denied")))
        model.dispatch(RemovingAccountAction.Confirm("1234", "")); idle()
        assertEquals(listOf<Any?>("1234", "moved", ""), removals.single())
        assertEquals(RemovingAccountEffect.ShowError, model.lastEffect())
    }
}
