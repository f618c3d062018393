/*
 * Drives AuthViewModel through SyncAction dispatches and reads its state, its events and the calls
 * recorded by faked dependencies. JUnit makes a new instance for each test, so vm and referrals
 * start fresh every time. The checks cover which auth step an incoming request opens, which
 * referrals are stored, the event that ends the flow, and the first aid-kit page requested after a
 * login event.
 */
package app.auth4

import androidx.lifecycle.SavedStateHandle
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.pelsara.UserRepository
import app.router.CommandRouter
import app.router.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.auth.model.AuthState
import ru.sylalio.lanmenix.auth.model.IncomingAuth
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.di.fake
import sync.SyncAction
import sync.SyncEvent

/** The auth container model: which login step an incoming request leads to, and the end of the flow. */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    /**
     * Gets the argument of every setReferral call, in order.
     */
    private val referrals = mutableListOf<Any?>()
    /**
     * Answers DEFAULT to getReferral and null to every other method, after recording any
     * setReferral argument.
     */
    private val user = fake<UserRepository> { m, args ->
        if (m.name == "setReferral") referrals += args[0]
        if (m.name == "getReferral") LoginReferral.DEFAULT else null
    }
    private val vm = AuthViewModel(SavedStateHandle(), user, fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), CommandRouter(), fake())

    @Test
    fun confirmationOpensPhoneStepAndFinishEndsSync() {
        // An OAuth redirect is dropped unless the login step is shown.
        vm.dispatch(SyncAction.AuthReceived(IncomingAuth.OAuthRedirect(DeepLink("app://oauth"))))
        // The redirect arrives while no login step is shown, so the state stays Idle.
        assertEquals(AuthState.Idle, vm.state.value.authState)

        vm.dispatch(SyncAction.AuthReceived(IncomingAuth.ConfirmationAuth("9001234567", PHONE_SMS_CHECK)))
        // The phone confirmation step carries both the phone number and the confirmation mode.
        assertEquals(AuthState.PhoneConfirmation("9001234567", PHONE_SMS_CHECK), vm.state.value.authState)
        assertEquals(PHONE_SMS_CHECK, vm.state.value.authPhoneConfirmationMode)

        vm.dispatch(SyncAction.Finished)
        // single() also checks that Finished produced exactly one event.
        assertEquals(SyncEvent.OnSyncFinished.INSTANCE, vm.eventsFlow.replayCache.single().peekContent())
    }

    @Test
    fun directLoginKeepsReferralButNeverStoresDefault() {
        vm.dispatch(SyncAction.AuthReceived(IncomingAuth.DirectAuth(LoginReferral.DEFAULT)))
        vm.dispatch(SyncAction.AuthReceived(IncomingAuth.DirectAuth(LoginReferral.CART)))
        // DEFAULT is never passed to setReferral, while CART is stored once.
        assertEquals(listOf(LoginReferral.CART), referrals)
        // The state shows the user authorization step for the last referral received.
        assertEquals(AuthState.UserAuthorization(LoginReferral.CART), vm.state.value.authState)
    }

    @Test
    fun loginLoadsFirstPageOfAidKits() {
        var bus: ((EventBusResult) -> Unit)? = null
        var params: Any? = null
        val loggedIn = fake<UserRepository> { m, _ -> if (m.name == "isLoggedIn") true else null }
        // Keeps the last argument of subscribe or connect as the callback, so the test can push
        // events into the model itself.
        val events = fake<EventBusSubscription> { m, args ->
            @Suppress("UNCHECKED_CAST")
            if (m.name == "subscribe" || m.name == "connect") bus = args.last() as (EventBusResult) -> Unit
            null
        }
        // Records the second argument of getAidKits, the paging parameters.
        val catalogue = fake<RepoCatalogue> { m, args -> if (m.name == "getAidKits") params = args[1]; null }
        val model = AuthViewModel(SavedStateHandle(), loggedIn, fake(), catalogue, fake(), events, fake(), fake(), fake(), fake(), CommandRouter(), fake())

        model.dispatch(SyncAction.SubscribeEvents)
        // Delivers a login event to the callback captured when the model subscribed.
        bus!!(EventBusResult.Login)
        // The first page is requested: offset 0 with limit 20.
        assertEquals(mapOf("offset" to 0, "limit" to 20), params)
    }
}
