package sid.sdk.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import elements.ElementContent
import elements.ElementShimmer
import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.AuthInitializer
import org.koin.generated.DefaultKy.ChannelProvider
import org.koin.generated.DefaultKy.ComponentHolder
import org.koin.generated.DefaultKy.ConfigInteractor
import org.koin.generated.DefaultKy.DependencyRegistrar
import org.koin.generated.DefaultKy.DependencyResolver17
import org.koin.generated.DefaultKy.GeneralRamStorage
import org.koin.generated.DefaultKy.SIDLoginManager
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.elk.utils.types.ELKAvatarStatusType
import sid.sdk.elk.utils.types.ELKEventType
import sid.sdk.elk.utils.types.ELKWidgetType
import sid.sdk.global.models.CustomFonts
import sid.sdk.global.models.LinkInformation
import sid.sdk.global.models.OIDCParams
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName
import sid.sdk.global.utils.events.SIDEvents
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.UIColorMode

object SID {
    /**
     * Set only by Initializer.initialize and never reset in this object. Every runIfInitialized
     * call is gated on this flag.
     */
    private var initialized: Boolean = false

    /**
     * This is a read-only view, so callers can check readiness without being able to change the
     * flag.
     */
    val isInitialized: Boolean
        get() = initialized

    object AppToken {

        /** Проверка действительности токена приложения */
        fun checkAppTokenForValid() {
            SID.runIfInitialized { ComponentHolder.getComponent().checkAppTokenForValid() }
        }

        /** Переход в SSO партнера
         * @param currentActivity - [FragmentActivity]
         * @param linkInformation - [LinkInformation] данные ссылки
         * */
        fun goToPartnerSSO(currentActivity: FragmentActivity, linkInformation: LinkInformation) {
            SID.runIfInitialized { SIDAppTokenGoToPartnerSSO(currentActivity, linkInformation).invoke() }
        }

        /**
         * Internal re-login entry. It opens the link as goToPartnerSSO does (with the re-login option),
         * under the same initialization gate.
         */
        internal fun goToPartnerSSOReLogin(currentActivity: FragmentActivity, linkInformation: LinkInformation) {
            SID.runIfInitialized { SIDAppTokenGoToPartnerSSOReLogin(currentActivity, linkInformation).invoke() }
        }

        /** Обновление токена приложения
         * @param oidcParams - [OIDCParams]
         * */
        fun updateAppToken(oidcParams: OIDCParams) {
            SID.runIfInitialized { ComponentHolder.getComponent().updateAppToken(oidcParams) }
        }
    }

    object Initializer {

        private val generalRamStorage: GeneralRamStorage by inject()
        private val authInitializer: AuthInitializer by inject()

        /** Инициализация SID SDK
         * @param application - наследник от Application
         * */
        fun initialize(application: Application) {
            // The resolver has to be set up with the application before anything is registered or
            // injected. The lazily injected fields below resolve through it on first access.
            DependencyResolver17.init(application)
            DependencyRegistrar.registerDeferredDependencies()

            // This is the first access to generalRamStorage, so it is the first injection. It
            // therefore has to stay after init and registration.
            generalRamStorage.setChanel(ChannelProvider.getChannel(application))

            // The component initializer starts before the auth type is read. Both steps run before
            // the flag is set, so runIfInitialized callers never see a half-started SDK.
            ComponentHolder.getComponent().initializer.start()
            authInitializer.startReadingAuthType()

            // The flag is set only after every step above has run. If any step throws, the SDK
            // stays uninitialized and every runIfInitialized call keeps being skipped.
            initialized = true
        }
    }

    object Settings {

        internal val generalRamStorage: GeneralRamStorage by inject()

        /** Установка настроечных данных
         * @param clientID - id клиента
         * @param userID - id пользователя в партнерской системе
         * @param partnerName - наименование партнера
         * @param partnerProfileUrl - ссылка на профиль пользователя в системе партнера
         * @param stand - [StandName] стенд
         * */
        fun setMainSettings(
            clientID: String? = null,
            userID: String? = null,
            partnerName: String? = null,
            partnerProfileUrl: String? = null,
            stand: StandName? = null
        ) {
            // Passes all five values at once. A parameter left at its default is forwarded as null
            // rather than being skipped.
            SID.runIfInitialized {
                generalRamStorage.setMainSettings(clientID, userID, partnerName, partnerProfileUrl, stand)
                // The SDK's settings action: a login manager is made for the chosen stand and kept (so
                // a login and its redirect are checked by the same manager), and the partner's name and
                // logo go to the UI storage the SDK's screens read.
                SetMainSettingsAction(clientID, stand, userID, partnerName, partnerProfileUrl).invoke()
            }
        }

        /**
         * Stores the preferences in RAM storage only, so they must be set again after the process
         * restarts.
         */
        fun setUIPreferences(preferences: SIDPreferences) {
            SID.runIfInitialized {
                generalRamStorage.setUIPreferences(preferences)
                // The SDK's preferences action: the partner's colours reach the UI storage the SDK's
                // screens read.
                SetUiPreferencesAction(preferences).invoke()
            }
        }
    }

    object Events {

        private val authInitializer: AuthInitializer by inject()

        /** Регистрация слушателей SDK событий
         * @param owner - [LifecycleOwner]
         * @param events - [SIDEvents] события
         * */
        fun subscribeForEvents(owner: LifecycleOwner, events: SIDEvents.() -> Unit) {
            SID.runIfInitialized {
                // The block runs in the owner's lifecycleScope. The listeners are set up
                // asynchronously and are cancelled together with that scope when the owner is
                // destroyed.
                owner.lifecycleScope.launch {
                    SIDEvents.createInternal(owner).apply(events)
                }
            }
        }

        /**
         * Both widgetName and status may be null. avatar defaults to NOTHING when the caller does
         * not pass it.
         */
        fun sendElkEvent(
            eventType: ELKEventType,
            widgetType: ELKWidgetType,
            widgetName: String? = null,
            status: String? = null,
            avatar: ELKAvatarStatusType = ELKAvatarStatusType.NOTHING
        ) {
            SID.runIfInitialized {
                SIDEventsSendElkEvent(eventType, widgetType, widgetName, status, avatar).invoke()
            }
        }
    }

    object Login {

        /**
         * Holds the manager made by createLoginManager for a chosen stand. While it stays null,
         * each access through manager builds a fresh PROM manager that is not kept, so state is
         * not shared between calls.
         */
        internal var loginManager: SIDLoginManager? = null

        // Без созданного менеджера каждый раз создаётся новый для стенда PROM, без сохранения
        internal val manager: SIDLoginManager
            get() = loginManager ?: createLoginManagerInside(StandName.PROM)

        internal val configInteractor: ConfigInteractor by inject()
        internal val authInitializer: AuthInitializer by inject()
        internal val generalRamStorage: GeneralRamStorage by inject()

        /**
         * The flag is read from the current config on every call rather than being cached, so a
         * config update takes effect on the next autoAuth.
         */
        internal val isNewAuth: Boolean
            get() = configInteractor.getConfig().auth.isNewAuth

        /**
         * The new manager captures the current authMode from storage. A later change to the auth
         * mode does not reach a manager already stored in loginManager.
         */
        private fun createLoginManagerInside(name: StandName): SIDLoginManager =
            SID.runIfInitialized { SIDLoginManager(name, generalRamStorage.authMode, authInitializer) }

        internal fun createLoginManager(stand: StandName) {
            // Replaces any earlier manager, so the last stand passed in wins for every later Login
            // call.
            SID.runIfInitialized { loginManager = createLoginManagerInside(stand) }
        }

        /** Метод для установки userID
         * @param userID - идентификатор пользователя в системе партнера
         * */
        internal fun setUserID(userID: String) {
            // Writes straight to RAM storage, bypassing setMainSettings. The other main settings
            // stay untouched.
            SID.runIfInitialized { generalRamStorage.userID = userID }
        }

        /** Автоматическая авторизация по входящей ссылке
         * @param context - [Context]
         * @param uri - [Uri] входящая ссылка
         * */
        fun autoAuth(context: Context, uri: Uri): Boolean =
            SID.runIfInitialized { manager.autoAuth(context, uri, isNewAuth) }

        /** Выход из системы */
        fun logout() {
            SID.runIfInitialized { manager.logout() }
        }

        /** Метод создания ссылок для авторизации [createLoginUri]
         * @param scope - набор доступов
         * @param state - для защиты от подделки межсайтовых запросов (CSRF)
         * @param nonce - предотвратить атаку повторной передачи
         * @param redirectUri - URI на который редиректить пользователя после завершения авторизации
         * @param customTabRedirectUri - URI на который редиректить пользователя после завершения авторизации
         * @param codeChallenge - код для обмена
         * @param codeChallengeMethod - модель кода для обмена
         * @param uriScheme - URI для перехода из приложения (app2app режим)
         * @param loginHint - подсказка для входа
         * */
        fun createLoginUri(
            scope: String,
            state: String,
            nonce: String,
            redirectUri: String,
            customTabRedirectUri: String? = null,
            codeChallenge: String? = null,
            codeChallengeMethod: String? = null,
            uriScheme: String? = null,
            loginHint: String? = null
        ): Uri = SID.runIfInitialized {
            manager.createLoginURI(
                scope, state, nonce, redirectUri, customTabRedirectUri, codeChallenge, codeChallengeMethod,
                uriScheme, loginHint
            )
        }

        /** Метод получения результата авторизации
         *  @param intent - входящий [Intent]
         *  @return -  [SIDResultModel]
         *  */
        fun getIDAuthResult(intent: Intent): SIDResultModel =
            SID.runIfInitialized { manager.getIDAuthResult(intent) }

        /** Метод получения результата авторизации CustomTab,WebView
         *  @param uri - входящий [Uri]
         *  @return -  [SIDResultModel]
         *  */
        internal fun getIDAuthResult(uri: Uri): SIDResultModel =
            SID.runIfInitialized { manager.getIDAuthResult(uri) }

        /** Метод повторной авторизации ELK Lite
         *  @param activity - [FragmentActivity]
         *  @param uri - входящий [Uri]
         *  */
        fun reLoginAuthELKLite(activity: FragmentActivity, uri: Uri) {
            SID.runIfInitialized { manager.reLoginAuthELKLite(activity, uri) }
        }

        /** метод запуска авторизации AppToApp
         * @param context - [Context]
         * @param uri - [Uri] входящая ссылка
         *  */
        internal fun loginApp2App(context: Context, uri: Uri): Boolean =
            SID.runIfInitialized { manager.loginApp2App(context, uri) }

        /** метод запуска авторизации Custom Tab
         * @param context - [Context]
         * @param uri - [Uri] входящая ссылка
         *  */
        fun loginWithIDToCustomTab(context: Context, uri: Uri): Boolean =
            SID.runIfInitialized { manager.loginWithIDToCustomTab(context, uri) }

        /** метод запуска авторизации Web View
         * @param activity - [Activity]
         * @param uri - [Uri] входящая ссылка
         *  */
        fun loginWithIDToWebView(activity: Activity, uri: Uri): Boolean =
            SID.runIfInitialized { manager.loginWithIDToWebView(activity, uri) }

        /** метод запуска авторизации смс
         * @param context - [Context]
         * @param uri - [Uri] входящая ссылка
         *  */
        internal fun loginWhitTelephone(context: Context, uri: Uri) {
            SID.runIfInitialized { manager.loginWhitTelephone(context, uri) }
        }

        /** метод запуска авторизации ELK Lite
         * @param activity - [FragmentActivity]
         * @param uri - [Uri] входящая ссылка
         *  */
        fun loginWithID(activity: FragmentActivity, uri: Uri): Boolean? =
            SID.runIfInitialized { manager.loginWithID(activity, uri) }

        /**
         * метод проверка ссылки является ли endpoint авторизации
         *
         * @param uri - [Uri]
         * @return -  return true если да, иначе false
         */
        internal fun isSuccessResultWebView(uri: Uri): Boolean =
            SID.runIfInitialized { manager.isSuccessResultWebView(uri) }

        fun getSeamlessUriScheme(uri: Uri): String? =
            SID.runIfInitialized { manager.getSeamlessUriScheme(uri) }

        fun sendOtherAuth(
            nameAuthService: String,
            isSuccess: Boolean = true,
            isUserNew: Boolean? = null
        ) {
            SID.runIfInitialized { manager.sendOtherAuth(nameAuthService, isSuccess, isUserNew) }
        }

        /**
         *  Создание ссылки входа
         * @param clientId - id клиента
         * @param scope - задаются запрашиваемые разрешения в виде разделённых пробелами строк (например, openid personal contacts.email oauth).
         * @param state - защита от подделки
         * @param nonce - безопасности
         * @param redirectUri  - перенаправление
         * @param customTabRedirectUri - перенаправление для CustomTab
         * @param codeChallenge - код
         * @param codeChallengeMethod - метод формирования кода
         * @param uriScheme - схема
         * @param loginHint - подсказка для входа
         */
        @Deprecated(message = "используйте createLoginUri")
        fun createUriForLogin(
            clientId: String,
            scope: String,
            state: String,
            nonce: String,
            redirectUri: String,
            customTabRedirectUri: String? = null,
            codeChallenge: String? = null,
            codeChallengeMethod: String? = null,
            uriScheme: String? = null,
            loginHint: String? = null
        ): Uri = SID.runIfInitialized {
            // clientId is not forwarded to the manager. The link is built with exactly the same
            // arguments as in createLoginUri.
            manager.createLoginURI(
                scope, state, nonce, redirectUri, customTabRedirectUri, codeChallenge, codeChallengeMethod,
                uriScheme, loginHint
            )
        }
    }

    object ELK {
        /** Перезаписать кастомные шрифты */
        @Deprecated(message = "устарел")
        fun setCustomFonts(customFonts: CustomFonts) {
            SID.runIfInitialized { SIDELKSetCustomFonts(customFonts).invoke() }
        }

        /** Установить светлую/тёмную/системную тему
         * @param uiColorMode [UIColorMode]
         * */
        fun setUIMode(uiColorMode: UIColorMode) {
            SID.runIfInitialized { SIDELKSetUIMode(uiColorMode).invoke() }
        }

        /** Обновление данных по имеющимся виджетам*/
        fun updateWidgets() {
            SID.runIfInitialized { SIDELKUpdateWidgets.invoke() }
        }

        /** Метод добавления кастомных виджетов
         * @param T - type/interface class object
         * @param elementName - наименование виджета
         * @param filterCondition - дополнительная фильтрация
         * @param entityConvertor - функция конвертации [ELKCustomElement] в [T]
         * @param shimmer - заготовка UI для Shimmer на время загрузки
         * @param content - заготовка UI для контента
         * */
        fun <T> addCustomElement(
            elementName: String,
            filterCondition: (T) -> Boolean,
            entityConvertor: (ELKCustomElement<*>) -> T?,
            shimmer: ElementShimmer,
            content: ElementContent
        ) {
            // The element keeps entityConvertor as given. It may return null, and filterCondition
            // only receives T values, so a null conversion counts as not filled. The element's
            // type is its name, which custom widgets are looked up by.
            val element = ELKCustomElement(
                elementName = elementName,
                type = elementName,
                converter = entityConvertor,
                filterCondition = { entity: T? -> entity != null && filterCondition(entity) },
                shimmer = shimmer,
                content = content
            )
            // Unlike the other members, this call does not go through runIfInitialized. Custom
            // elements can therefore be registered with ComponentHolder before initialize has run.
            ComponentHolder.addCustomElement(elementName, element)
        }

        /** Получить изображение по url из кеша
         * @param url - url на изображение
         * @param result - результат [Bitmap] из функции-коллбэка */
        fun getPictureFromCache(url: String, result: (Bitmap) -> Unit) {
            SID.runIfInitialized { SIDELKGetPictureFromCache(url) { it?.let(result) }.invoke() }
        }

        /** Получить изображение по url из кеша
         * @param url - url на изображение
         * @return - [Bitmap] изображение
         * */
        suspend fun getPictureFromCache(url: String): Bitmap? =
            SID.runIfInitializedSuspend { sid.sdk.init.getPictureFromCache(url) }
    }

}
