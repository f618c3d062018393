package ru.sylalio.lanmenix.invitefriendscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.resources2.StringRes
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*
import ru.sylalio.lanmenix.di.*

/** Invite a friend from the app's start: the user's code, invited friend and the Q&A from the server; a guest signs in first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class InviteFriendStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val users = UserEndpoints()

    private fun waitFor(text: String) = compose.waitFor(text)

    /** Starts the app against the stub server: a member's invited friend, one question, a region with the bonus programme. */
    private fun start() {
        val bonuses = BonusEndpoints(
            questions = listOf("Сколько друзей можно пригласить?" to "Сколько угодно"),
            personalPromo = "Пригласите друга" to "Бонусы за каждого друга",
        ).apply {
            listOf(PHONE, GUEST_PHONE).forEach { refer("token-$it", "+79000000077", 300, "Первый заказ") }
        }
        startApp(
            users, bonuses, PromoCodeEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("bonus_program" to true))),
            FeatureEndpoints(emptyMap()), region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isBonusesProgram = true)),
        )
    }

    /** The conditions page shows the user's code and the friend who signed up with it; the other tab, the server's questions. */
    private fun assertInviteFriendShown(code: String) {
        waitFor(code)
        waitFor("+79000000077")
        compose.onNodeWithText(context.getString(StringRes.invite_friend_tab_question_answer)).performClick()
        waitFor("Сколько друзей можно пригласить?")
    }

    @After
    fun tearDown() {
        ModuleManager.release(AuthDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    @Test
    fun discountsInviteButtonShowsTheUsersCodeFriendsAndAnswers() {
        start()
        users.bonusMembers += PHONE
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_promo_codes)
            waitFor(row)
            // Rows and the banner are clicked as nodes: the lists move while their loads arrive, and a touch on a node that
            // moved out of view between the scroll and the tap lands at the screen's corner (the toolbar's back button).
            compose.onNodeWithText(row).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            // The discounts screen offers the referral programme in a region that runs the bonus programme.
            val invite = context.getString(StringRes.inviteFriendsButton)
            waitFor(invite)
            compose.onNodeWithText(invite).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            assertInviteFriendShown("FRIEND0001")
        }
    }

    /** The bonus_referral link: a guest is sent to the SMS login, and the signed-in member comes back to invite a friend. */
    @Test
    fun aGuestFollowingTheReferralLinkSignsInAndComesBackToInviteFriend() {
        start()
        users.bonusMembers += GUEST_PHONE
        val link = Uri.parse("lanmenix://?action=bonus_referral")
        ActivityScenario.launch<LanmenixComposeSingleActivity>(Intent(Intent.ACTION_VIEW, link, context, LanmenixComposeSingleActivity::class.java)).use {
            compose.signInBySms(users, GUEST_PHONE)
            assertInviteFriendShown("FRIEND4567")
        }
    }

    private companion object {
        const val PHONE = "+7 (900) 000-00-01"
        /** The phone the login form sends for 9001234567. */
        const val GUEST_PHONE = "+7 (900) 123-45-67"
    }
}
