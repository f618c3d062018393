package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri
import android.widget.Toast
import sid.sdk.auth.R
import sid.sdk.global.models.TypeAuthModel
import sid.sdk.init.SID

/**
 * Класс отвечает за запуск новой сессии авторизации.
 *
 * @property authRamStorage хранилище данных для выполнения авторизации.
 * @property generalRamStorage хранилище базовых данных.
 * @property sidUriCreator класс, отвечающий за генерацию ссылки для перехода в веб версию.
 * @property configInteractor интерактор для получения данных из конфига.
 * @property authAnalytic класс, отвечающий за отправку аналитики модели авторизации.
 */
class SidLoginHandler(
    internal val authRamStorage: ApiClient,
    internal val generalRamStorage: GeneralRamStorage,
    private val sidUriCreator: SidUriCreator,
    internal val configInteractor: ConfigInitializer,
    internal val authAnalytic: AuthAnalyticsReporter
) : LoginLauncher {

    private val loginTypeLazy = lazy(ServiceDependencyResolver.INSTANCE)

    /**
     * Выполнение авторизации.
     *
     * @param context контекст приложения.
     * @param uri данные для запуска авторизации.
     */
    override fun handleLoginUri(context: Context, uri: Uri) {
        // A URI without state or nonce throws IllegalStateException before anything is saved or
        // launched.
        val state = uri.getQueryParameter("state")
            ?: error("state не задан, формируйте URI через метод SID.Login.createLoginUri()")
        val nonce = uri.getQueryParameter("nonce")
            ?: error("nonce не задан, формируйте URI через метод SID.Login.createLoginUri()")
        authRamStorage.saveStateAndNonce(
            state,
            nonce
        )

        var authType: TypeAuthModel

        val launchUri = uri

        // The app launch is tried first; only if it returns false is the login URI opened another
        // way.
        if (SidLoginLauncher.launchSidLogin(launchUri)) {
            authType = TypeAuthModel.APP_2_APP
        } else {
            // запуск OIDC с uri
            tryOpenLoginUri(
                context,
                sidUriCreator.buildUri(uri)
            )
            // APP_2_WEB is recorded even when tryOpenLoginUri returns false and only a toast is
            // shown.
            authType = TypeAuthModel.APP_2_WEB
        }
        authRamStorage.setAuthType(authType)
        DiLogger2.log(
            "SIDLogin",
            "SID start login with uri: $uri"
        )

        // The logout runs after the new state, nonce and auth type are saved, and before the
        // analytics event.
        SID.Login.logout()
        authAnalytic.sendAuthModelEvent(authType)
    }

    /**
     * Попытка запуска авторизации.
     *
     * @param context контекст для запуска.
     * @param uri ссылка для запуска авторизации.
     */
    fun tryOpenLoginUri(
        context: Context,
        uri: Uri
    ): Boolean {
        DiLogger2.log("SIDLogin", "SID start OIDC with uri: $uri")
        // Order matters: the web auth screen is preferred only when the config enables fallback;
        // otherwise the ConfigLoader launch is tried before the WebView and browser.
        return when {
        //если WebView доступен и fallback веб-версии , то пытаемся открыть webAuth activity
            WebViewAvailability.isWebViewAvailable() &&
                    configInteractor.storeConfig.toggles.sidWebViewEnabled && WebAuthUriChecker.isWebAuthUri(uri) -> {

                DiLogger2.log(
                    "LOGIN_CONTEXT",
                    WebViewUriMessage2(uri)()
                )

                context.startActivity(
                    WebAuthIntentFactory.createWebAuthIntent(context, uri)
                )
                true
            }
            ConfigLoader.tryLaunch(context, uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", LaunchCustomTabsLambda(uri)())
                RedirectLauncher.onLaunched()
                true
            }
            //если WebView доступен и это ссылка на веб версию, то пытаемся открыть webAuth activity
            WebViewAvailability.isWebViewAvailable() && WebAuthUriChecker.isWebAuthUri(uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", WebViewUriMessage3(uri)())
                context.startActivity(
                    WebAuthIntentFactory.createWebAuthIntent(context, uri)
                )
                true
            }
            ConfigLoader.tryLaunchWebView(context, uri) -> {
                DiLogger2.log("LOGIN_CONTEXT", LaunchBrowserMessage(uri)())
                true
            }
            else -> {
                DiLogger2.log(
                    "LOGIN_CONTEXT",
                    UriNotFoundMessage(uri)()
                )
                Toast.makeText(
                    context,
                    context.getString(R.string.sid_browser_not_found_toast),
                    Toast.LENGTH_SHORT
                ).show()
                // false means nothing was opened; the caller decides what to do with it.
                false
            }
        }
    }

    /**
     * Запуск веб-версии для авторизации по номеру телефона.
     *
     * @param context Контекст приложения.
     * @param uri единый набор данных для запуска авторизации.
     */
    fun handlePhoneLoginUri(
        context: Context,
        uri: Uri
    ):Boolean{
        val state = uri.getQueryParameter("state")
            ?: error("state не задан, формируйте URI через метод SID.Login.createLoginUri()")
        val nonce = uri.getQueryParameter("nonce")
            ?: error("nonce не задан, формируйте URI через метод SID.Login.createLoginUri()")
        authRamStorage.saveStateAndNonce(
            state,
            nonce
        )
        // The auth type is set before opening, and read back afterwards for the analytics event.
        authRamStorage.setAuthType(TypeAuthModel.APP_2_WEB)
        val status = tryOpenLoginUri(
            context,
            sidUriCreator.buildUri(uri)
        )
        val authType = authRamStorage.currentAuthType()
        DiLogger2.log(
            "SIDLogin",
            "SID start login with phone uri: $uri"
        )

        // This path deletes the app token instead of calling SID.Login.logout, as handleLoginUri
        // does.
        loginTypeLazy.value.deleteAppToken()
        authAnalytic.sendAuthModelEvent(authType)
        return status
    }
}
