package ru.sylalio.lanmenix.profile

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import app.resources2.StringRes
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.di.*

/** The signed-in profile's account jobs from the app's start: sign-out (exit button, settings), personal data, account removal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileAccountStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private fun waitFor(text: String) = compose.waitFor(text)
    // The node's own click: the profile's rows move while its loads arrive, and a touch on a row that moved out of view
    // between the scroll and the tap lands at the screen's corner.
    private fun tap(text: String) = compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performSemanticsAction(SemanticsActions.OnClick)

    /** Starts the app, signs the user in by the SMS code (unless [guest]) and opens the profile tab; [users] is the server's user API. */
    private fun signedInProfile(
        users: UserEndpoints = UserEndpoints(), guest: Boolean = false, cards: Map<String, String> = emptyMap(),
        regionFeatures: Map<String, Boolean> = emptyMap(), setup: () -> Unit = {}, body: () -> Unit,
    ) {
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to regionFeatures)), FeatureEndpoints(emptyMap()), SavedCardEndpoints(cards),
            // The city as an earlier run stored it, with its services: the rows need not wait for the server's region.
            region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isUserCardsAvailable = regionFeatures["is_user_cards_available"] == true)),
        )
        setup()
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            if (!guest) compose.signIn(users, PHONE)
            compose.tapTab(R.string.bottomBarProfile)
            waitFor(text(if (guest) R.string.enter_profile else R.string.profile_settings_title))
            body()
        }
    }

    private fun assertSignedOut() {
        waitFor(text(R.string.unauthorized_title))
        assertFalse(GlobalContext.get().get<UserRepository>().isAuthorized())
    }

    @Test
    fun exitButtonSignsTheUserOut() = signedInProfile {
        tap(text(R.string.profile_exit))
        assertSignedOut()
    }

    @Test
    fun aGuestSignsInByEmailFromTheProfile() {
        val users = UserEndpoints().apply { passwords["ann@example.org"] = "secret1" }
        signedInProfile(users, guest = true) {
            tap(text(R.string.enter_profile))
            waitFor(text(StringRes.authByEmailOption))
            // The form offers bank sign-in until its first state comes from the server (which also sets the phone mode): switch after that.
            compose.waitSberIdGone()
            tap(text(StringRes.authByEmailOption))
            waitFor(text(StringRes.emailLabel))
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("ann@example.org")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret1")
            compose.onNode(hasText(text(StringRes.authButtonTitle)) and hasClickAction()).performClick()
            waitFor(text(R.string.profile_settings_title)) // signed in, the profile tab shows the member's menu
        }
    }

    @Test
    fun savedCardsRowListsTheUsersCards() = signedInProfile(
        cards = mapOf("b1" to "411111******4242"), regionFeatures = mapOf("is_user_cards_available" to true),
        setup = { GlobalContext.get().get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_CARD_TOKENS_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD.key, "true") } },
    ) {
        waitFor(text(R.string.profile_saved_cards))
        tap(text(R.string.profile_saved_cards))
        compose.waitIdle {
            compose.onAllNodes(hasText("4242", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // A card's delete icon (the clickable beside its label, not the "add card" row) asks on the yes/no sheet; its yes unbinds the card and the row goes.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("4242", substring = true)) and !hasText(text(StringRes.add_card))).performClick()
        waitFor(text(R.string.delete_card_title))
        compose.onNode(hasText(text(R.string.delete_card_confirm)) and hasClickAction()).performClick()
        compose.waitIdle {
            synchronized(startedServer!!.log) { "POST api/v3/user/cards/deactivate" in startedServer!!.log } &&
                compose.onAllNodes(hasText("4242", substring = true)).fetchSemanticsNodes().isEmpty()
        }
        // With no card left, the empty state's "Add card" opens its explanation sheet.
        tap(text(StringRes.add_card))
        waitFor(text(StringRes.add_card_info_title))
    }

    @Test
    fun contactsRowOffersTheSupportPhone() = signedInProfile {
        tap(text(StringRes.contactsInfo))
        waitFor(text(StringRes.contactsPhone))
        tap(text(StringRes.contactsPhone))
        compose.waitIdle { shadowOf(context as android.app.Application).peekNextStartedActivity()?.action == android.content.Intent.ACTION_DIAL }
    }

    @Test
    fun settingsSignOutShowsTheGuestProfile() = signedInProfile {
        tap(text(R.string.profile_settings_title))
        tap(text(R.string.profile_settings_first_item))
        assertSignedOut()
    }

    @Test
    fun personalDataRowShowsTheUsersPhone() = signedInProfile {
        tap(text(R.string.profile_personal_data))
        waitFor(app.validation.PhoneMasker.formatPhone(PHONE))
    }

    @Test
    fun settingsRemovesTheAccountWithTheSmsCode() {
        val users = UserEndpoints()
        signedInProfile(users) {
            tap(text(R.string.profile_settings_title))
            tap(text(R.string.profile_settings_second_item))
            waitFor("Moved away")
            tap(text(StringRes.removingAccountConfirm))
            // The removal asks for the SMS code of the user's phone (the auth container's phone check).
            compose.waitIdle {
                synchronized(users.codes) { users.codes.containsKey(app.validation.PhoneMasker.formatPhone(PHONE)) } &&
                    compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() &&
                    compose.onAllNodes(hasText(text(StringRes.removingAccountConfirm))).fetchSemanticsNodes().isEmpty()
            }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(synchronized(users.codes) { users.codes.getValue(app.validation.PhoneMasker.formatPhone(PHONE)) })
            compose.waitIdle {
                synchronized(users.removals) { users.removals[app.validation.PhoneMasker.formatPhone(PHONE)] } == "moved"
            }
        }
    }

    @Test
    fun rateBannerLowRatingSendsTheFeedback() {
        val users = UserEndpoints()
        signedInProfile(users, setup = {
            GlobalContext.get().get<RemoteConfig>().apply {
                setTestModeEnabled(true)
                setTestFeatureToggle(RemoteConfigKey.RC_RATE_BANNER_ENABLED.key, "true")
                setTestFeatureToggle(RemoteConfigKey.RC_RATE_BANNER_TEXT.key, "Rate us")
            }
            GlobalContext.get().get<PreferencesClient>().setLaunchCount(2) // the prompt comes on even launches
        }) {
            val logged = com.appsflyer.AppsFlyerLib.getInstance().events.size
            tap("Rate us")
            waitFor(text(R.string.rate_app_title))
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[1].performClick() // two stars
            compose.onNodeWithText(text(R.string.rate_app_button), substring = true).performClick()
            // The rating goes to AppsFlyer (the stand-in keeps what was logged).
            val events = com.appsflyer.AppsFlyerLib.getInstance().events
            compose.waitIdle { synchronized(events) { events.drop(logged).any { it.second?.get("profile_stars") == "2" } } }
            waitFor(text(StringRes.feedbackTitle))
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Search is slow")
            tap(text(StringRes.feedbackSendButton))
            compose.waitIdle { synchronized(users.feedback) { users.feedback.toList() } == listOf("Search is slow") }
            // The app's own result of the send: the sheet closes once the server has answered.
            compose.waitIdle { compose.onAllNodes(hasText(text(StringRes.feedbackTitle))).fetchSemanticsNodes().isEmpty() }
        }
    }

    private companion object {
        const val PHONE = "+79000000001"
    }
}
