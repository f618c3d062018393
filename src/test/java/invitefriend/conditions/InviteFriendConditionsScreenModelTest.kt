/*
 * Signs a user in on stub user and bonus servers through StubUserRepository, adds five referrals
 * for that user's token and builds the conditions screen model on the signed-in repository. The
 * model loads on its own; the test drives the main looper until the state has items and is no
 * longer loading. It then checks the terms block, the friend bonus sum and the first page of
 * invited friends, newest first. Finally it checks that loadNextPage shows the fifth friend
 * without a request.
 */
package invitefriend.conditions

import android.os.Looper
import conditionitems.HowItWorksStep
import conditionitems.InviteFriendConditionsItem
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.di.fake
import stubserver.BonusEndpoints
import stubserver.StubServer
import stubserver.UserEndpoints
import user.StubUserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InviteFriendConditionsScreenModelTest {
    /**
     * A fake logger with no behaviour, so logging from the model has no effect on the test.
     */
    private val logger = fake<Logger>()

    @Test
    fun termsCodeAndInvitedFriendsLoad() {
        val users = UserEndpoints()
        // The bonus stub pays 300 per invited friend and serves a single terms step.
        val bonuses = BonusEndpoints(friendPromoSum = 300, termsSteps = listOf("Share" to "Send the code"))
        StubServer(users, bonuses).start().use { server ->
            val stub = StubUserRepository(RuntimeEnvironment.getApplication(), server.baseUrl)
            val phone = "79995550015"
            runBlocking {
                // The code must be requested before sign-in; getValue then reads the code the stub
                // issued for this phone and throws if none was issued.
                stub.repository.requestCode(UserRequestCodeApi(phone)).getOrThrow()
                stub.repository.authByCode(UserAuthCodeApi(phone, code = users.codes.getValue(phone))).getOrThrow()
            }
            (1..5).forEach { bonuses.refer("token-$phone", "7900000000$it", 100, "Joined") }

            val model = InviteFriendConditionsScreenModel(stub.repository, logger)
            // Each of up to 100 rounds drains the main looper; a round that finds the state still
            // loading or empty also sleeps 50 ms, which bounds the wait at about 5 seconds.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (!model.state.value.isLoading && model.state.value.items.isNotEmpty()) return@repeat; Thread.sleep(50) }

            val items = model.state.value.items
            assertEquals(300, model.state.value.promoBonusSum)
            // items[0] is the terms block built from the stub's single step; items[1] is not
            // checked.
            assertEquals(InviteFriendConditionsItem.HowItWorks(listOf(HowItWorksStep("Share", "Send the code"))), items[0])
            assertEquals(InviteFriendConditionsItem.TransactionsTitle, items[2])
            // The five referrals end in 1 to 5; only the four most recent appear, in descending
            // order.
            assertEquals(listOf("79000000005", "79000000004", "79000000003", "79000000002"), items.filterIsInstance<InviteFriendConditionsItem.Transaction>().map { it.title })

            model.loadNextPage() // the rest of the first page is shown without a request
            // The fifth referral, ending in 1, is now shown as well.
            assertEquals(5, model.state.value.items.count { it is InviteFriendConditionsItem.Transaction })
        }
    }
}
