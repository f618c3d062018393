/*
 * Exercises NotifyWhenAvailableController with proxy fakes whose answers read the test's fields:
 * subscribed is the stored EAN list, sent logs each notify call as EAN to on/off, and authorized
 * and phone steer the user checks. The events helper gathers what the controller emits while a
 * block runs. Signed out, a subscription is shown, rolled back and held until sign-in;
 * processPendingNotify saves and sends it only once a phone is known.
 */
package notify

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.pelsara.UserRepository
import app.user.model.User
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import notify.PharmacyDetailsNotifyActivityStatus.EanListUpdated
import notify.PharmacyDetailsNotifyActivityStatus.EmptyEan
import notify.PharmacyDetailsNotifyActivityStatus.NotifyDone
import notify.PharmacyDetailsNotifyActivityStatus.NotifySent
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class NotifyWhenAvailableControllerTest {
    private val subscribed = mutableListOf("111")
    private val sent = mutableListOf<Pair<String, Boolean>>()
    private var authorized = false
    private var phone = ""

    private val catalogue = fake<RepoCatalogue> { m, args ->
        when (m.name.substringBefore('-')) { // functions answering Result carry a mangled suffix
            "getNotifyOffersEanList" -> subscribed.toList()
            "saveEanNotifyWhenOfferWillAvailable" -> subscribed.add(args[0] as String).let { Unit }
            "deleteEanNotifyOfferWillAvailable" -> subscribed.remove(args[0] as String).let { Unit }
            "sendNotifyWhenOfferWillAvailableToBuy", "sendNotifyWhenOfferWillAvailable" -> {
                sent += args[0] as String to args[1] as Boolean
                if (m.name.contains("ToBuy")) Result.success(Unit) as Any else null
            }
            else -> null
        }
    }
    private val user = fake<UserRepository> { m, _ ->
        when (m.name) {
            "isAuthorized" -> authorized
            "getUser" -> User(phone = phone)
            else -> null
        }
    }
    private val controller = NotifyWhenAvailableController(
        catalogue, user, ApplicationProvider.getApplicationContext<Application>(), fake<RemoteConfig>()
    )
    private val offer = OfferRepo.getDefaultOffer().copy(id = 7, ean = "222")

    private fun events(block: suspend () -> Unit): List<PharmacyDetailsNotifyActivityStatus> = runBlocking {
        val seen = mutableListOf<PharmacyDetailsNotifyActivityStatus>()
        // UNDISPATCHED subscribes before block runs; a plainly launched collector would only start
        // at the block's first suspension and could miss earlier events.
        val job = launch(start = CoroutineStart.UNDISPATCHED) { controller.eventsFlow.collect { seen += it.peekContent() } }
        seen.clear() // the flow replays its last event to a new collector
        block()
        // Three yields give the collector turns to take events emitted near the end of block
        // before the job is cancelled.
        repeat(3) { yield() }
        // Cancelling ends the collection so runBlocking can return.
        job.cancel()
        seen
    }

    @Test
    fun signedOutParksTheEanUntilSignInWithPhoneThenSavesAndSendsIt() {
        val parked = events { controller.handleNotifySubscription(true, offer, {}, {}) }
        // 222 is added to the shown list, taken back because nobody is signed in, and the run ends
        // with NotifyDone; nothing is sent.
        assertEquals(listOf(EanListUpdated(listOf("111", "222")), EanListUpdated(listOf("111")), NotifyDone), parked)
        assertEquals(emptyList<Pair<String, Boolean>>(), sent)

        authorized = true
        assertEquals(emptyList<Any>(), events { controller.processPendingNotify() }) // no phone yet: still parked
        phone = "+70000000000"
        val flushed = events { controller.processPendingNotify() }
        // With a phone, the held 222 joins the list and the notify goes out as 222 to true.
        assertEquals(listOf(EanListUpdated(listOf("111", "222")), NotifySent), flushed)
        assertEquals(listOf("222" to true), sent)
    }

    @Test
    fun signedInWithoutPhoneSavesNothingAndUncheckingUnsubscribes() {
        authorized = true
        // Signed in without a phone, the last event is EmptyEan for 222 and the stored list keeps
        // only 111.
        assertEquals(EmptyEan("222"), events { controller.handleNotifySubscription(true, offer, {}, {}) }.last())
        assertEquals(listOf("111"), subscribed)

        // Unchecking 111 removes it from the stored list, empties the shown list and sends 111 to
        // false.
        val off = events { controller.handleNotifySubscription(false, offer.copy(ean = "111"), {}, {}) }
        assertEquals(listOf(EanListUpdated(emptyList())), off)
        assertEquals(listOf("111" to false), sent)
        assertEquals(emptyList<String>(), subscribed)
    }
}
