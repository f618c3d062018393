/*
 * Checks the loyalty screen's view model against a saved user. A verified gold member's bonus
 * account fills the status, bonus and double-bonus parts of the state. A member whose phone is not
 * verified gets a navigate-back event and an empty status. Each test saves the user into
 * StubUserRepository before building the model, so the model reads that user.
 */
package app.checkout3

import app.bonuses.screen.NavigationAction
import app.config.RemoteConfig
import app.solredor.DoubleBonusOrdersLeftInfo
import app.user.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexLevelDescription
import ru.sylalio.lanmenix.di.fake
import user.StubUserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoyaltyViewModelTest {
    /**
     * One StubUserRepository per test instance; model() writes the user into it.
     */
    private val stub = StubUserRepository(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/")

    /**
     * The user is saved first, then the view model is built, so the model works from this user.
     */
    private fun model(branoNex: BranoNex): LoyaltyViewModel {
        stub.repository.saveUser(User(userId = "1", userToken = "t", branoNex = branoNex))
        // Region repository and remote config come from fake().
        return LoyaltyViewModel(stub.repository, fake<RegionRepository>(), fake<RemoteConfig>())
    }

    @Test
    fun theBonusAccountOfAVerifiedMemberLoads() {
        // Gold's description, with double bonus available, is the only entry in
        // levelsDescriptions.
        val gold = BranoNexLevelDescription(name = "Gold", subtext = "5%", isDoubleBonusFeatureAvailable = true)
        val state = model(
            BranoNex(active = true, phoneVerified = true, balance = 250.7, level = BranoNexLevel.GOLD, totalCollected = 900.0,
                doubleBonusAfterOrderCount = 3, levelsDescriptions = mapOf(BranoNexLevel.GOLD to gold)),
        ).currentState()
        assertEquals("Gold" to "5%", state.status.title to state.status.subtext)
        // 250.7 shows as 250, so the amount is truncated, not rounded (rounding would give 251).
        assertEquals(250, state.status.amount)
        // 900.0 collected becomes 900.
        assertEquals(900, state.bonuses.collectedBonusInfo.sum)
        // doubleBonusAfterOrderCount 3 becomes AfterCount(3).
        assertEquals(DoubleBonusOrdersLeftInfo.AfterCount(3), state.bonuses.doubleBonusInfo)
        assertFalse(state.status.isFullyVerified) // e-mail not confirmed
        assertFalse(state.inviteFriend.visible) // referral programme closed in the region
        assertFalse(state.isBonusCardEnabled)
    }

    @Test
    fun aGuestOrInactiveMemberIsSentBack() {
        // Active, but the phone is not verified.
        val vm = model(BranoNex(active = true, phoneVerified = false))
        // The latest replayed event must be NavigateBack. peekContent reads it without marking it
        // handled.
        assertEquals(NavigationAction.NavigateBack.INSTANCE, vm.eventsFlow.replayCache.last().peekContent())
        // The status is left unfilled, so its title stays empty.
        assertTrue(vm.currentState().status.title.isEmpty())
    }
}
