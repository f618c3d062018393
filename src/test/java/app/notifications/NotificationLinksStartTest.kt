package app.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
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
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import android.os.Looper
import java.time.Duration

/**
 * The profile's notification links from the app's start, for a signed-in user: `messages` opens the user's
 * messages (the inbox), `notifications_subscriptions` the notification settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class NotificationLinksStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() = resetStartup()

    /** Signs in, opens the app by the link and waits until [text] shows. */
    private fun openLinkUntil(action: String, text: (Context) -> String) {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints().apply { messages["token-$PHONE"] = mutableListOf("Your order 1042 is ready") }
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        val koin = GlobalContext.get()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
            gap<mainscreen.MainScreenFactory>(); gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>(); gap<navigators.ChatScreenFactory>(); gap<tallavo.TallaVoNavigator>()
            gap<tallavo.PillReminderNavigator>()
        })
        pointStartClientAt(server.baseUrl)
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        runBlocking {
            val repo = koin.get<UserRepository>()
            repo.requestCode(UserRequestCodeApi(PHONE)).getOrThrow()
            repo.authByCode(UserAuthCodeApi(PHONE, code = users.codes.getValue(PHONE))).getOrThrow()
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=$action"), context, LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use {
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(hasText(text(context))).fetchSemanticsNodes().isNotEmpty()
            }
        }
        server.close()
    }

    @Test
    fun messagesLinkOpensTheUsersMessages() = openLinkUntil("messages") { "Your order 1042 is ready" }

    @Test
    fun subscriptionsLinkOpensTheNotificationSettings() =
        openLinkUntil("notifications_subscriptions") { it.getString(R.string.subscriptionScreenTitle) }

    private companion object {
        const val PHONE = "+79000000005"
    }
}
