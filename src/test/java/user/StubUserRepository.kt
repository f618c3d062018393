/*
 * Builds the app's UserRepositoryImpl over real clients aimed at a stub server. One Ktor client,
 * three SharedPreferences files and a mapper set limited to user and bonus-program types are made
 * once per instance and shared by every API client passed in; callers use the exposed repository
 * and prefs. headers() reads the stored user each time it is called, so a sign-in through the
 * repository changes the token sent afterwards.
 */
package user

import android.content.Context
import norvovo.NorvoVoClient
import app.mapper3.BranoNexNetworkMapper
import app.mapper3.BranoNexReferralInfoNetworkMapper
import app.mapper3.BranoNexReferralTransactionNetworkMapper
import app.mapper3.BranoNexTransactionNetworkMapper
import app.mapper3.UserMapper
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import app.user.getUser
import app.user.model.BranoNexReferralTransactionModel
import app.user.model.BranoNexTransactionModel
import app.user.model.ReferralInfo
import app.user.model.User
import app.user.remote.UserRemoteDataSource
import branonex.api.BranoNexApiImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import okhttp3.OkHttpClient
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexTransactionApi
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralTransactionResponse
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

/** The app's user repository over its real client, pointed at the stub server; the user token comes from the stored user. */
internal class StubUserRepository(context: Context, baseUrl: String) {
    private val json = JsonConfig.createJson()
    val prefs = PreferencesClientImpl(
        context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
        context.getSharedPreferences("raw", 0), json,
    )
    private val config = object : NetworkConfig {
        // One client built per instance, reused by every call through httpClient().
        private val client = HttpClient(OkHttp) {
            // With expectSuccess, a non-2xx status makes Ktor throw instead of returning the
            // response.
            expectSuccess = true
            install(ContentNegotiation) { json(json) }
            defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
        }
        // No stored user, or an empty token, gives no header at all rather than an empty one.
        override fun headers() = prefs.getUser()?.userToken?.takeIf { it.isNotEmpty() }?.let { mapOf("user-token" to it) } ?: emptyMap()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }
    /**
     * Only these four type pairs get mappers; each entry ties a model, its network type and the
     * mapper that converts between them.
     */
    private val mappers = MapperStrategy(object : MapperModule {
        override val module = module {
            mapper<User, UserApi, UserMapper> { UserMapper(BranoNexNetworkMapper()) }
            mapper<BranoNexTransactionModel, BranoNexTransactionApi, BranoNexTransactionNetworkMapper> { BranoNexTransactionNetworkMapper() }
            mapper<ReferralInfo, BranoNexReferralInfoResponse, BranoNexReferralInfoNetworkMapper> { BranoNexReferralInfoNetworkMapper() }
            mapper<BranoNexReferralTransactionModel, BranoNexReferralTransactionResponse, BranoNexReferralTransactionNetworkMapper> { BranoNexReferralTransactionNetworkMapper() }
        }
    })
    /**
     * All clients share one config, so every one of them reaches baseUrl with the same token
     * header.
     */
    val repository = UserRepositoryImpl(UserRemoteDataSource(config), prefs, mappers, BranoNexApiImpl(config), NorvoVoClient(config), notification.NotificationSubscriptionApiImpl(config), address.repository.AddressRepository(config))
}
