package user

import android.content.Context
import norvovo.NorvoVoClient
import app.mapper3.BranoNexNetworkMapper
import app.mapper3.UserMapper
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import app.user.model.SavedAddress
import app.user.model.User
import app.user.remote.UserRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.common.model.enums.BranoNexLevel
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexLevelDescriptionApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.response.SberPrimeApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi
import stubserver.StubServer
import stubserver.UserEndpoints
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRepositoryImplTest {
    /**
     * Robolectric gives each test a fresh application, so the preferences start empty in every
     * test.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val json = JsonConfig.createJson()
    private val prefs = PreferencesClientImpl(
        context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
        context.getSharedPreferences("raw", 0), json,
    )
    /**
     * Shared by the repository's mapper set and by the mapping test.
     */
    private val userMapper = UserMapper(BranoNexNetworkMapper())

    /** The app's client set up against the stub server; the user token comes from the stored user. */
    private fun repository(baseUrl: String): UserRepositoryImpl {
        val config = object : NetworkConfig {
            private val client = HttpClient(OkHttp) {
                expectSuccess = true // the app's failed-response interceptor turns an error status into a failure
                install(ContentNegotiation) { json(json) }
                defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
            }
            // The header is built on each call from the user stored under the user key; no stored
            // token means no header.
            override fun headers() = prefs.getObject<User>("user")?.userToken?.let { mapOf("user-token" to it) } ?: emptyMap()
            override fun httpClient() = client
            override fun createOkHttpClient() = OkHttpClient()
        }
        val mappers = MapperStrategy(object : MapperModule {
            // Only the User mapper is registered here.
            override val module = module { mapper<User, UserApi, UserMapper> { userMapper } }
        })
        return UserRepositoryImpl(UserRemoteDataSource(config), prefs, mappers, branonex.api.BranoNexApiImpl(config), NorvoVoClient(config), notification.NotificationSubscriptionApiImpl(config), address.repository.AddressRepository(config))
    }

    /**
     * Reads the value stored under key, passing T's full type to readValue, and casts the result
     * to T.
     */
    private inline fun <reified T> app.prefs.PreferencesClient.getObject(key: String): T? =
        readValue(key, kotlin.reflect.typeOf<T>(), false) as T?

    @Test
    fun signInByCodeEditAndSignOut() = runBlocking {
        val endpoints = UserEndpoints()
        StubServer(endpoints).start().use { server ->
            val repo = repository(server.baseUrl)
            val phone = "79990001122"
            // The stub server issues a code for the phone and records it in endpoints.codes.
            repo.requestCode(UserRequestCodeApi(phone)).getOrThrow()
            // A wrong code fails and leaves the repository unauthorized.
            assertTrue(repo.authByCode(UserAuthCodeApi(phone, code = "0000")).isFailure)
            assertFalse(repo.isAuthorized())

            repo.authByCode(UserAuthCodeApi(phone, code = endpoints.codes.getValue(phone))).getOrThrow()
            assertTrue(repo.isAuthorized())
            repo.editUser(UserEditApi(name = "Anna")).getOrThrow()
            // A second repository over the same preferences sees the kept user and reads it afresh.
            val again = repository(server.baseUrl)
            assertEquals("Anna", again.fetchUser(force = true).getOrThrow().firstName)

            again.logout().getOrThrow()
            // Logging out through the second repository also logs out the first, since both read
            // the same preferences; the first one's forced fetch then fails.
            assertFalse(repo.isAuthorized())
            assertTrue(repo.fetchUser(force = true).isFailure)
        }
    }

    /**
     * Requests a code and signs in with the one the stub issued; getValue throws if no code was
     * issued for the phone.
     */
    private suspend fun signIn(repo: UserRepositoryImpl, endpoints: UserEndpoints, phone: String = "79990001122") {
        repo.requestCode(UserRequestCodeApi(phone)).getOrThrow()
        repo.authByCode(UserAuthCodeApi(phone, code = endpoints.codes.getValue(phone))).getOrThrow()
    }

    @Test
    fun unreadMessagesCountIsKeptUntilInvalidated() = runBlocking {
        val endpoints = UserEndpoints()
        StubServer(endpoints).start().use { server ->
            val repo = repository(server.baseUrl)
            signIn(repo, endpoints)
            // Messages are keyed by the token the stub issued for this phone at sign-in.
            endpoints.messages["token-79990001122"] = mutableListOf("a", "b")
            assertEquals(2, repo.getUnreadMessagesCount())
            endpoints.messages.getValue("token-79990001122") += "c"
            // A third message arrives, but the count stays 2 because the repository answers from
            // its kept value.
            assertEquals(2, repo.getUnreadMessagesCount())
            repo.invalidateUnreadMessages()
            // After invalidation, the next call asks the server again and sees 3.
            assertEquals(3, repo.getUnreadMessagesCount())
        }
    }

    @Test
    fun refusedSessionAsksForReLoginUntilNextSignIn() = runBlocking {
        val first = UserEndpoints()
        // The first server signs in and leaves its session in the shared preferences.
        StubServer(first).start().use { signIn(repository(it.baseUrl), first) }
        val second = UserEndpoints() // a server that no longer knows the kept session
        StubServer(second).start().use { server ->
            val repo = repository(server.baseUrl)
            // The second server does not know the kept token, so the forced fetch fails and the
            // repository marks a forced re-login.
            assertTrue(repo.fetchUser(force = true).isFailure)
            assertTrue(repo.isForcedReLogin())
            signIn(repo, second)
            // A fresh sign-in clears the forced re-login.
            assertFalse(repo.isForcedReLogin())
            assertTrue(repo.getUser().hasLastVisit) // the same user: the kept user's fetch time is the last visit
        }
    }

    @Test
    fun bonusStateIsSyncedAndTheKeptOneServesWhenTheServerFails() = runBlocking {
        val sber = object : StubEndpoints {
            // Answers the bonus request with 12 active bonuses and client state R.
            override fun routes() = listOf(StubRoute("GET", Regex("api/v3/proxy/payment/sber/bonus")) { _, _ ->
                StubResponse(200, """{"bonusBalance":{"active":12.0},"clientState":"R","show_notif":true}""")
            })
        }
        StubServer(sber).start().use { server ->
            val state = repository(server.baseUrl).loadBonusState(showPending = false)
            // The active balance 12.0 comes back as the whole count 12, and clientState R comes
            // back as STATE_R.
            assertEquals(GarlaVikState.STATE_R to 12, state.state to state.bonusCount)
        }
        // With no server behind this address the call still returns, giving the state that the
        // previous call kept.
        val kept = repository("http://127.0.0.1:9/").loadBonusState(showPending = false)
        assertEquals(GarlaVikState.STATE_R, kept.state)
    }

    @Test
    fun savedAddressesGetIdsAndAreReplacedAndDeleted() = runBlocking {
        val repo = repository("http://127.0.0.1:9/")
        // The saves succeed with no server, and ids are given in order starting at 1.
        val first = repo.saveAddress(SavedAddress(regionId = 1, address = "A", lastDeliveryDate = Date(0), timestamp = Date(0))).getOrThrow()
        val second = repo.saveAddress(SavedAddress(regionId = 2, address = "B", lastDeliveryDate = Date(0), timestamp = Date(0))).getOrThrow()
        // Saving with an existing id replaces that address instead of adding one.
        repo.saveAddress(SavedAddress(id = first, regionId = 1, address = "A2", lastDeliveryDate = Date(0), timestamp = Date(0)))
        assertEquals(listOf(1, 2), listOf(first, second))
        // fetchAddresses(1) yields only region 1's address, which is now A2.
        assertEquals(listOf("A2"), repo.fetchAddresses(1).getOrThrow().map { it.address })
        // Deleting needs only the id.
        repo.deleteAddress(SavedAddress(id = second))
        assertEquals(listOf(first), repo.getAddresses().map { it.id })
    }

    @Test
    fun userMappingRules() {
        val noPrime = userMapper.map(UserApi(id = null, sberPrime = SberPrimeApi(expire = null)))
        // A null id maps to an empty userId, and a null expiry maps to an inactive subscription.
        assertEquals("", noPrime.userId)
        assertFalse(noPrime.sberPrime.active)
        // Any expiry date counts as active here, even one 5 ms after the epoch.
        assertTrue(userMapper.map(UserApi(sberPrime = SberPrimeApi(expire = Date(5)))).sberPrime.active)

        val levels = mapOf("GOLD" to BranoNexLevelDescriptionApi(name = "Gold"), "NONE" to BranoNexLevelDescriptionApi())
        val branoNex = BranoNexNetworkMapper().map(BranoNexApi(levels = levels))
        // The NONE entry is left out of the level descriptions, and GOLD maps to
        // BranoNexLevel.GOLD.
        assertEquals(mapOf(BranoNexLevel.GOLD to "Gold"), branoNex.levelsDescriptions.mapValues { it.value.name })
    }
}
