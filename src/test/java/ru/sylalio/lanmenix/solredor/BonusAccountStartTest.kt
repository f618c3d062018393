/*
 * Starts the full app against a stub server and seeds a local region, a preference count and a
 * signed-in GOLD member with 250 bonuses. It then opens the bonus account through
 * BonusAccountNavigator on the running single activity. openAccount does all of this and runs each
 * test's block inside the open scenario, so every block starts with the level name already on
 * screen. One test presses the use-bonuses action and reads the result posted on the activity
 * router's callbacks. The other sets a verified e-mail and the bonus card test toggle before
 * launch, then opens the card's sheet.
 */
package ru.sylalio.lanmenix.solredor

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import app.user.model.User
import kotlinx.coroutines.runBlocking
import navigators.BonusAccountNavigator
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import routing.compose.getActivityRouterOrNull
import routing.compose.requireActivityRouter
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNexLevelDescription
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The main container's bonus account: the navigator the start binds opens the account over LoyaltyViewModel; "use bonuses" posts the container's result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class BonusAccountStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    /** Starts the app with a signed-in member (GOLD, 250 bonuses; a card holder: e-mail verified, bonus card on) and opens the bonus account through the navigator the start binds. */
    private fun openAccount(cardHolder: Boolean = false, scenario: ActivityScenario<LanmenixComposeSingleActivity>.() -> Unit) {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Waits up to about 60 seconds (6000 polls of 10 ms) for the start-up; Koin lookups below
        // need the finished graph.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
        })
        // Stores region 1, Moscow, as active, matching the stub server's only region; runBlocking
        // is needed because replaceRegions suspends.
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        val gold = BranoNexLevelDescription(name = "Gold level", subtext = "5%")
        // GOLD is both the user's level and the key of its description, whose name "Gold level" is
        // the text openAccount waits for; emailVerified follows cardHolder.
        GlobalContext.get().get<UserRepository>().saveUser(User(userId = "1", userToken = "t", phone = "+79000000003", branoNex = BranoNex(
            active = true, phoneVerified = true, emailVerified = cardHolder, balance = 250.0, level = BranoNexLevel.GOLD,
            levelsDescriptions = mapOf(BranoNexLevel.GOLD to gold),
        )))
        // Test mode must be on for a test toggle to take effect, as FeatureTogglesScreenTest
        // shows, so both calls come before the activity launches.
        if (cardHolder) GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_BONUS_CARD_ENABLED.key, "true")
        }

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The navigator opens through the activity router, so the test waits up to 60 seconds
            // for that router to exist.
            compose.waitUntil(60_000) { getActivityRouterOrNull() != null }
            // onActivity runs open on the main thread, where UI navigation has to happen.
            it.onActivity { GlobalContext.get().get<BonusAccountNavigator>().open() }
            // "Gold level" on screen marks the account as open; only then does the test's block
            // run.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Gold level")).fetchSemanticsNodes().isNotEmpty() }
            // Runs the test's checks while the scenario is still open; use closes it afterwards.
            it.scenario()
        }
        server.close()
    }

    @Test
    fun theNavigatorOpensTheMembersBonusAccount() = openAccount {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The plural form for a count of 250, with 250 formatted in, matching the balance saved on
        // the user.
        val balance = context.resources.getQuantityString(R.plurals.bonuses, 250, 250)
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(balance)).fetchSemanticsNodes().isNotEmpty() }
        // "Use bonuses" hands the container its result on the activity router and closes the account.
        compose.onNodeWithText(context.getString(R.string.bonus_account_action)).performScrollTo().performClick()
        // The result flow is keyed by the Boolean object type's name plus the result key; its
        // replay cache keeps the last posted value even if it was posted before this lookup.
        val result = requireActivityRouter().callbacks
            .getResultFlow<Boolean>(Boolean::class.javaObjectType.name, "bonus_account_return_is_need_catalogue_open")
        // Waits until the last replayed result holds true.
        compose.waitUntil(60_000) { result.replayCache.lastOrNull()?.peekContent() == true }
        // The level name disappearing shows the account closed after it posted its result.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Gold level")).fetchSemanticsNodes().isEmpty() }
    }

    /** A fully verified member with the bonus card switched on opens the card's QR sheet (the card number is the phone). */
    @Test
    fun theBonusCardShowsItsQrCode() {
        // cardHolder true marks the e-mail as verified and turns on the bonus card toggle before
        // the activity starts.
        openAccount(cardHolder = true) {
            val context = ApplicationProvider.getApplicationContext<Context>()
            compose.onNodeWithText(context.getString(R.string.bonus_account_card)).performClick()
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(context.getString(R.string.bonus_card_description))).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
