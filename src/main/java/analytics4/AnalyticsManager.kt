/*
 * Sends analytics events to a set of trackers and keeps install attribution and authorization data
 * for them. The constructor starts two jobs: one follows session settings and passes them to every
 * tracker, and one loads the install referrer and publishes it through eventFlow. Each track
 * method hands its work to ExclusiveLauncher, so event blocks run one at a time. Inside a block
 * the manager picks the trackers, logs the event, mirrors it to NoOpAnalytics with per-tracker
 * flags, then calls each tracker.
 */
package analytics4

import analytics.events3.BuildPrefixer
import analytics.events4.AnalyticsEvent
import analytics3.AnalyticsV1Event
import analytics3.EcommerceEvent
import analytics3.ParamPair
import app.analytics.NoOpAnalytics
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClient
import app.analytics.events.ExtensionAnalytics
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.ErrorLogger
import io.appmetrica.analytics.AppMetrica
import kotlin.reflect.KClass
import org.koin.java.KoinJavaComponent
import session.OfferRepoRecord
import installreferrer.InstallReferrerClient
import session.SessionSettings
import session.SessionSettingsProvider
import installreferrer.ReferrerResult
import java.util.Currency

class AnalyticsManager(

    private val analyticsTrackers: Set<AnalyticsTracker>,

    private val scopeProvider: ExclusiveLauncher,

    sessionSettingsProvider: SessionSettingsProvider,

    coroutineApplicationScope: ApiClientImpl,

    private val preferencesClient: PreferencesClient,

    installReferrerClientRuStore: InstallReferrerClient,

    private val userSettingsProvider: OfferRepoRecord

) : AnalyticsService {

    /**
     * Stays empty until the referrer loads, so ecommerce events sent before then carry an empty
     * installReferrer.
     */
    private var referrer: String = ""

    private var installedFrom: String = ""

    companion object {
        val currency: Currency = Currency.getInstance("RUB")
    }

    /**
     * With replay = 1, a collector that subscribes after loading still gets the last referrer
     * value or the null failure marker.
     */
    private val postEventFlow = MutableSharedFlow<String?>(replay = 1)

    // Emits the install referrer once loaded, or null if loading failed
    val eventFlow: SharedFlow<String?> = postEventFlow.asSharedFlow()

    init {
        // This collection runs on the application scope, outside the exclusive runner, so
        // installedFrom can change between events while blocks are queued.
        coroutineApplicationScope.launch {
            sessionSettingsProvider.stateFlow
                .collect { settings ->
                    applyUserSettings(settings)
                }
        }

        // The referrer load is started from the constructor, and the Result it returns is handled
        // right away.
        installReferrerClientRuStore.createAddressFlow()
            .onSuccess { loadedReferrer ->
                onReferrerReceived(loadedReferrer)
            }
            .onFailure { throwable ->
                onReferrerError(throwable)
            }
    }

    private fun onReferrerReceived(
        loadedReferrer: ReferrerResult?
    ) {
        // A missing result or a missing referrer becomes an empty string, not null, so collectors
        // of eventFlow can tell a successful empty load from a failure.
        referrer = loadedReferrer?.referrer() ?: ""
        postEventFlow.tryEmit(referrer)
    }

    private fun onReferrerError(throwable: Throwable) {
        postEventFlow.tryEmit(null)
    }

    private fun applyUserSettings(settings: SessionSettings) {
        // The store the app was installed from, as the session settings report it.
        installedFrom = settings.defaultMarket

        // Every tracker hears the new session settings.
        analyticsTrackers
            .forEach { analyticsTracker ->
                analyticsTracker.onSessionSettingsChanged(settings)
            }
    }

    override fun trackCategoryEvent(
        category: String,
        args: Array<ParamPair>,
        includeOnlyTrackers: List<KClass<*>>,
        isImmediate: Boolean,
    ): Job {
        return scopeProvider.runExclusive {
            val prefixedName =
                BuildPrefixer.withDebugPrefix(category)

            // Pairs are turned into a map in order, so a repeated key keeps its last value.
            val analyticParamsMap: MutableMap<String, Any> = args.associate { param ->
                param.toPair()
            }.toMutableMap()

            // Set after the args are copied, so this overrides any caller-supplied is_authorized,
            // using 1 or 0.
            analyticParamsMap["is_authorized"] = getAuthorizedFlag()

            val analytic = AnalyticsV1Event(
                prefixedName,
                analyticParamsMap
            ).apply {
                sent = isImmediate
            }

            // Trackers are matched by exact class, so a subclass of a listed class is left out; an
            // empty list selects all trackers.
            val analyticsV1Trackers = analyticsTrackers
                .filter { tracker ->
                    includeOnlyTrackers.isEmpty() || includeOnlyTrackers.any { tracker::class == it }
                }

            val allTrackersName = joinTrackerNames(analyticsV1Trackers)

            ErrorLogger.tag("EventLogger")
                .log(
                    formatEventLog(
                        allTrackersName,
                        prefixedName,
                        analyticParamsMap,
                    )
                )

            logToAnalytics(
                category = analytic.name,
                payload = analyticParamsMap,
                trackers = analyticsV1Trackers,
            )

            // The flag is read again for each tracker, so it can differ from the value stored in
            // the map if authorization changes during the loop.
            analyticsV1Trackers.forEach { analytics ->
                analytics.reportSimpleEvent(
                    event = analytic,
                    isAuthorized = getAuthorizedFlag()
                )
            }
        }
    }

    fun trackEvent(event: AnalyticsEvent): Job = scopeProvider.runExclusive {
            val prefixedEventName = BuildPrefixer.withDebugPrefix(event.name)

            val params = event.params
            // Each tracker decides for itself whether it takes this event.
            val enabledTrackers = analyticsTrackers.filter { analyticsTracker ->
                analyticsTracker.canHandle(event)
            }

            val allTrackersName = joinTrackerNames(enabledTrackers)

            ErrorLogger.tag("EventLogger").log(
                    event.toLogString(allTrackersName, prefixedEventName, params)
                )

            // The mirror copy uses the prefixed name, while trackers receive the event object
            // itself.
            logToAnalytics(
                category = prefixedEventName,
                payload = params,
                trackers = enabledTrackers,
            )

            enabledTrackers.forEach { analyticsTracker ->
                analyticsTracker.reportParamsEvent(
                    event = event,
                    isAuthorized = getAuthorizedFlag()
                )
            }
        }

    private fun joinTrackerNames(list: List<AnalyticsTracker>) =
        list.joinToString { analyticsTracker ->
            analyticsTracker.javaClass.simpleName
        }

    fun trackEcommerceEvent(ecommerceEvent: EcommerceEvent, includeOnlyTrackers: List<KClass<*>> = emptyList()): Job =
        scopeProvider.runExclusive {
            // Attribution and authorization are read when the block runs, not when the call is
            // made.
            val e = ecommerceEvent.copy(
                installedFrom = installedFrom,
                installReferrer = referrer,
                isAuthorized = userSettingsProvider.isAuthorized()
            )

            val activeTrackers = analyticsTrackers
                .filter { it::class in includeOnlyTrackers || includeOnlyTrackers.isEmpty() }

            // A null payload means the mirror event carries only the tracker flags.
            logToAnalytics(
                category = e.ecommerceEventEnum.name,
                payload = null,
                trackers = activeTrackers,
                isEcommerce = true
            )

            activeTrackers.forEach { it.reportEcommerceEvent(e, getAuthorizedFlag()) }
        }

    enum class EcommerceAction {
        ADD_TO_CART,
        REMOVE_FROM_CART,
        BEGIN_CHECKOUT,
        ECOMMERCE_PURCHASE,
        PURCHASE_REFUND,
        VIEW_ITEM,
        VIEW_OFFER,
        BUNDLE,
        ANALOG,
        SEARCH_RECOMMENDED,
        SEARCH_SPECIAL,
        CART_SPECIAL,
        RENRINO_OFFER,
        PRODUCT_FORMS,
        MAIN_DAILY_OFFER,
        FAVOURITES,
        MAKE_ORDER_CLICK,
        KIT,
        PROMO,
        META,
        META_POPULAR
    }

    private fun getAuthorizedFlag(): Int = if (userSettingsProvider.isAuthorized()) 1 else 0

    private fun logToAnalytics(
        category: String,
        payload: Map<String, Any?>?,
        trackers: List<AnalyticsTracker>,
        isEcommerce: Boolean = false
    ) {
        val type = if (isEcommerce) "Ecommerce Event" else "Analytics Event"

        // Names are shortened by removing "Analytics" and "Tracker", so a class named
        // FirebaseAnalyticsTracker becomes the key "Firebase". Two trackers that shorten to the
        // same name share one key.
        val enabledTrackerFlags = trackers
            .map { it.javaClass.simpleName.replace("Analytics", "").replace("Tracker", "") }
            .associateWith { true }

        val eventProperties = HashMap<String, Any?>(enabledTrackerFlags)
            .apply {
                // The payload is added after the flags, so a payload key equal to a shortened
                // tracker name replaces that flag.
                putAll(payload.orEmpty())
            }

        NoOpAnalytics.trackEvent(
            type,
            category,
            eventProperties
        )
    }

    private fun formatEventLog(
        enabledTrackers: String,
        category: String,
        params: Map<String, Any>,
    ): String = buildString {
        append(" \n")
        append("AnalyticTrackers: $enabledTrackers\n")
        append("EventCategory: $category\n")

        // Every key gets an EventName line, but blank string values get no EventValue line. For
        // example, {"screen" to "main", "note" to ""} gives EventName: screen, EventValue: main,
        // EventName: note.
        params.forEach { param ->
            append("EventName: ${param.key}\n")
            if (param.value is String && (param.value as String).isBlank()) return@forEach
            append("EventValue: ${param.value}\n")
        }
    }

    fun setUserId(userId: String?) {
        // A null id is sent here as an empty string, while the other three receivers get the null
        // itself.
        NoOpAnalytics.setUserProperties(
            hashMapOf(
                "userId" to (userId ?: "")
            )
        )

        AppsFlyerLib.getInstance().setCustomerUserId(userId)

        AppMetrica.setUserProfileID(userId)

        // The extension tracker is fetched from Koin on each call, so it must be registered before
        // this runs, or Koin's get throws.
        KoinJavaComponent.getKoin()
            .get<ExtensionAnalytics>()
            .setUserId(userId)
    }

}
