package ru.sylalio.lanmenix.invitefriendscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import app.resources2.StringRes
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import java.time.Duration
import stubserver.*

/** Invite a friend from the app's start: the user's code, invited friend and the Q&A from the server; a guest signs in first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class InviteFriendStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** A stand-in for a binding the start does not make yet (the other tabs' roots); kept only while unbound. */
    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val users = UserEndpoints()
    private lateinit var server: StubServer

    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Starts the app against the stub server: a member's invited friend, one question, a region with the bonus programme. */
    private fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val bonuses = BonusEndpoints(
            questions = listOf("Сколько друзей можно пригласить?" to "Сколько угодно"),
            personalPromo = "Пригласите друга" to "Бонусы за каждого друга",
        ).apply {
            listOf(PHONE, GUEST_PHONE).forEach { refer("token-$it", "+79000000077", 300, "Первый заказ") }
        }
        server = StubServer(
            users, bonuses, PromoCodeEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("bonus_program" to true))),
            FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
            single<mainscreen.MainScreenFactory> { fake { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root("home") else null } }
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>(); gap<support.SupportLauncher>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>()
            gap<navigation.PickupScreenAction>(); gap<navigation.BonusesExportService>(); gap<navigation.DeliveryScreenAction>()
            gap<navigation.AuthNavigator>(); gap<navigation.WebLauncher>(); gap<app.webapp.SnackbarShower>(); gap<navigation.SolreDorDataSource>()
            gap<navigators.ChatScreenFactory>(); gap<app.devmenu.DevMenuListener>(); gap<app.routing.ScreenRouter>(); gap<navigation.BooleanCallback>()
        })
        pointStartClientAt(server.baseUrl)
        val region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isBonusesProgram = true))
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(region)) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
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
        server.close()
    }

    /** The bonus_referral link: a guest is sent to the SMS login, and the signed-in member comes back to invite a friend. */
    @Test
    fun aGuestFollowingTheReferralLinkSignsInAndComesBackToInviteFriend() {
        start()
        users.bonusMembers += GUEST_PHONE
        val link = Uri.parse("lanmenix://?action=bonus_referral")
        ActivityScenario.launch<LanmenixComposeSingleActivity>(Intent(Intent.ACTION_VIEW, link, context, LanmenixComposeSingleActivity::class.java)).use {
            waitFor(context.getString(StringRes.phoneLabel))
            // The form offers Sber ID until its first state comes from the server (the guest has none): sign in by SMS after that.
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(hasText(context.getString(R.string.auth_login_by_sber_id))).fetchSemanticsNodes().isEmpty()
            }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("9001234567")
            compose.onAllNodes(isToggleable())[0].performClick()
            compose.onAllNodes(isToggleable())[1].performClick()
            compose.onNode(hasText(context.getString(StringRes.authButtonTitle)) and hasClickAction()).performClick()
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                synchronized(users.codes) { users.codes.isNotEmpty() } &&
                    compose.onAllNodes(hasText(context.getString(StringRes.phoneLabel))).fetchSemanticsNodes().isEmpty()
            }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(synchronized(users.codes) { users.codes.values.single() })
            assertInviteFriendShown("FRIEND4567")
        }
    }

    private companion object {
        const val PHONE = "+79000000001"
        /** The phone the login form sends for 9001234567. */
        const val GUEST_PHONE = "+7 (900) 123-45-67"
    }
}
