/*
 * Drives the notification subscription settings screen: it loads the user's receiving ways, topics
 * and banners, lets the user toggle them, and saves them when the user goes back. The starting
 * state comes from remote config flags and from the current reminder and readiness values of the
 * two feature helpers. Loading requires authorization; otherwise the NotAuthorized action becomes
 * an OpenLogin effect. Toggles change only the in-memory state and send an analytics event when an
 * item turns on. The banner fields follow the stored banner list, switching between the subscribed
 * and unsubscribed banner as receiving ways are checked. Settings are written to the repository
 * only when BackClick calls saveSubscriptions.
 */
package app.notifications

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.sync3.PrinetiaInteractor
import app.mvi.StateViewModel
import app.tallavo.data.TallaVoNotificationUseCase
import app.resources2.StringRes
import app.pelsara.UserRepository
import app.user.model.NotificationItem
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBanner
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionInfo
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBannerType
import app.validation.PhoneMasker
import kotlinx.coroutines.launch
import logging.Logger
import notifications.subscription.NotificationSubscriptionAction
import notifications.subscription.NotificationSubscriptionEffect
import notifications.subscription.NotificationSubscriptionItemViewData
import notifications.subscription.NotificationSubscriptionState
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/**
 * The constructor arguments fill the initial state: both visibility flags come from remote config
 * and both enabled flags are read once, at construction. remoteConfig is not kept as a field, so
 * later config changes don't reach this model.
 */
class NotificationsSettingsViewModel(
    private val repoUser: UserRepository,
    private val analytics: AnalyticsManager,
    private val tallaVoNotificationUseCase: TallaVoNotificationUseCase,
    private val prinetiaInteractor: PrinetiaInteractor,
    remoteConfig: RemoteConfig,
    private val logger: Logger,
) : StateViewModel<NotificationSubscriptionState, NotificationSubscriptionAction, NotificationSubscriptionEffect>(
    NotificationSubscriptionState(
        isTallaVoToggleVisible = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_TALLAVO_ENABLED),
        tallaVoNotificationsEnabled = tallaVoNotificationUseCase.isRemindersEnabled(),
        isPrinetiaToggleVisible = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_APTECHKI_ENABLED),
        prinetiaNotificationsEnabled = prinetiaInteractor.isReady(),
    )
) {

    /**
     * Holds the banners from the last successful load and is empty until then, so
     * findSubscriptionByStatus returns null and the banner fields fall back to empty strings.
     */
    private var subscriptions: List<NotificationSubscriptionBanner> = emptyList()

    init {
        // When the user is not authorized, this dispatches NotAuthorized, which handleAction turns
        // into the OpenLogin effect; setTallaVoEnabled below still runs.
        loadNotifications()
        // Runs on every creation, so tallavo notifications are switched on whenever this screen
        // opens, overriding the value read in the constructor.
        setTallaVoEnabled(true)
    }

    // Asks for a phone when a checked phone-bound item is present, the phone is empty and no request is pending yet.
    private fun requirePhoneForChecked(items: List<NotificationItem>) {
        // True as soon as one checked item requires a phone.
        val hasChecked = items.firstOrNull { it.requiresPhone() && it.active } != null
        val phone = repoUser.getUserInfo().phone
        val requestPending = repoUser.isPhoneRequestPending()
        // The pending check stops an existing request from being set again. With no checked SMS
        // item nothing changes, even if the phone is empty.
        if (hasChecked && phone.isEmpty() && !requestPending) {
            repoUser.setPhoneRequestPending(true)
        }
    }

    /**
     * Picks the SUBSCRIBED banner when subscribed is true and UNSUBSCRIBED otherwise. If several
     * banners share a type, the first in list order wins; if none matches, the result is null.
     */
    private fun findSubscriptionByStatus(subscribed: Boolean): NotificationSubscriptionBanner? {
        val statusType =
            if (subscribed) NotificationSubscriptionBannerType.SUBSCRIBED
            else NotificationSubscriptionBannerType.UNSUBSCRIBED
        return subscriptions.find { it.type == statusType }
    }

    private fun loadNotifications() {
        // Unauthorized users get no loading state and no request.
        if (!repoUser.isAuthorized()) {
            dispatch(NotificationSubscriptionAction.NotAuthorized)
            return
        }
        updateState {
            setLoadingState(this)
        }
        scope.launch {
            // The banners are stored before findSubscriptionByStatus runs, because that lookup
            // reads the field. The banner follows the server's active flags: for example, push off
            // and email on gives the SUBSCRIBED banner.
            repoUser.getNotificationSettings().onSuccess {
                subscriptions = it.banners
                val hasChecked = it.receivingWays.any { it.active }
                val subscription = findSubscriptionByStatus(hasChecked)
                updateState { buildState(it, subscription, this) }
            }.onFailure {
                // On failure the error flag is set and a one-off analytics event records it;
                // receiving ways and topics keep whatever values they had before.
                updateState { setErrorState(this) }

                analytics.trackCategoryEvent(
                    "notifications",
                    arrayOf(ParamPair("notifications_screen", "notifications_doesnot_work_shown")),
                    listOf(AppMetricaReporter::class),
                    true,
                )
            }
        }
    }

    private fun setLoadingState(state: NotificationSubscriptionState): NotificationSubscriptionState {
        return state.copy(isLoading = true)
    }

    /**
     * Setting the error also ends loading, so both flags are never true at once from this path.
     */
    private fun setErrorState(state: NotificationSubscriptionState): NotificationSubscriptionState {
        return state.copy(hasError = true, isLoading = false)
    }

    private fun buildState(
        info: NotificationSubscriptionInfo,
        subscription: NotificationSubscriptionBanner?,
        state: NotificationSubscriptionState
    ): NotificationSubscriptionState {
        // Receiving ways get phone or email subtitles through mapItems. Topics are only sorted and
        // mapped through toItemState's defaults, so they have an empty subtitle and no icon.
        val receivingWays = mapItems(info.receivingWays)
        val topics = info.topics
            .sortedBy { it.sort }
            .map { it.toItemState() }
        // hasError is cleared on success, and isLoading is cleared along with it.
        return state.copy(
            hasError = false,
            isLoading = false,
            receivingWays = receivingWays,
            topics = topics,
            bannerTitle = subscription?.title ?: "",
            bannerText = subscription?.text ?: "",
            bannerIcon = subscription?.icon ?: "",
        )
    }

    private fun mapItems(items: List<NotificationItem>): List<NotificationSubscriptionItemViewData> {
        return items
            .sortedBy { it.sort }
            .map {
                // For the SMS item, a non-blank phone becomes the subtitle with no icon, while a
                // blank phone gives an empty subtitle and the missing-phone icon. For example, a
                // phone of two spaces yields an empty subtitle plus missingPhoneIcon. Every other
                // item starts with an empty subtitle and a null icon.
                var (additionalText, additionalIcon) = if (it.requiresPhone()) {
                    repoUser.getUserInfo().phone
                        .takeIf { it.isNotBlank() }
                        ?.let { it to null }
                        ?: ("" to StringRes.missingPhoneIcon)
                } else {
                    "" to null
                }
                // This runs after the phone branch, so an item that needs both phone and email
                // shows the email text but keeps the icon picked by the phone branch.
                if (it.isEmailReceivingWay()) {
                    additionalText = repoUser.getUserInfo().email
                }
                it.toItemState(additionalText, additionalIcon)
            }
    }

    /**
     * The default arguments let topics reuse this mapping without a subtitle or icon; isChecked
     * copies the item's active flag.
     */
    private fun NotificationItem.toItemState(
        additionalText: String = "",
        additionalIcon: Int? = null
    ): NotificationSubscriptionItemViewData {
        return NotificationSubscriptionItemViewData(
            code = code,
            title = name,
            subtitle = additionalText,
            subtitleRes = additionalIcon,
            icon = icon,
            isChecked = active,
        )
    }

    /**
     * Only code and active are set here; the other fields of NotificationItem take the
     * constructor's defaults.
     */
    private fun NotificationSubscriptionItemViewData.toDomainItem(): NotificationItem {
        return NotificationItem(
            code = code,
            active = isChecked,
        )
    }

    private fun toggleItem(code: String) {
        updateState {
            toggleItemInState(code, this)
        }
    }

    private fun toggleItemInState(
        code: String,
        state: NotificationSubscriptionState
    ): NotificationSubscriptionState {
        // Only the item whose code matches flips. An analytics event goes out only when an item
        // changes from unchecked to checked, never when it is unchecked.
        val newState = currentState().receivingWays.map {
            if (it.code == code) {
                if (!it.isChecked) {
                    trackSubscriptionEvent(analytics, code)
                }
                it.copy(isChecked = !it.isChecked)
            } else {
                it
            }
        }
        // The banner is recomputed from the new list, so unchecking the last checked way, for
        // example push on becoming push off, swaps in the UNSUBSCRIBED banner.
        val hasChecked = newState.any { it.isChecked }
        val subscription = findSubscriptionByStatus(hasChecked)
        return state.copy(
            receivingWays = newState,
            bannerTitle = subscription?.title ?: "",
            bannerText = subscription?.text ?: "",
            bannerIcon = subscription?.icon ?: "",
        )
    }

    private fun toggleSecondaryItem(code: String) {
        updateState {
            toggleSecondaryItemInState(code, this)
        }
    }

    private fun toggleSecondaryItemInState(
        code: String,
        state: NotificationSubscriptionState
    ): NotificationSubscriptionState {
        val userInfo = repoUser.getUserInfo()
        // Any topic toggle, on or off, sets the topics phone request flag while the phone is
        // empty. Unlike requirePhoneForChecked, this checks neither for a pending request nor for
        // which topic changed.
        if (userInfo.phone.isEmpty()) {
            repoUser.setTopicsPhoneRequestPending(true)
        }
        val newState = currentState().topics.map {
            if (it.code == code) {
                if (!it.isChecked) {
                    trackSubscriptionEvent(analytics, code)
                }
                it.copy(isChecked = !it.isChecked)
            } else {
                it
            }
        }
        // Topic toggles leave the banner fields untouched; only receiving ways choose the banner.
        return state.copy(
            topics = newState
        )
    }

    private fun trackSubscriptionEvent(analytics: AnalyticsManager, code: String) {
        try {
            // A code missing from SUBSCRIPTION_KEYS throws and is caught just below, so the
            // unknown code is logged instead of tracked and the toggle still goes through. The
            // lookup is case-sensitive, so "email" would not match the "Email" key.
            val param = SUBSCRIPTION_KEYS[code] ?: throw IllegalArgumentException("Wrong item code.")
            analytics.trackCategoryEvent(
                "notifications",
                arrayOf(ParamPair("notifications_got_subscription", param)),
                listOf(AppMetricaReporter::class),
                true,
            )
        } catch (ex: IllegalArgumentException) {
            logger.log(
                LogErrorType.CustomError(ex.toString())
            )
        }
    }

    private fun setPrinetiaEnabled(enabled: Boolean) {
        // The interactor call runs in a coroutine while the state updates at once, so the toggle
        // shows the new value before setEnabled finishes.
        scope.launch {
            prinetiaInteractor.setEnabled(enabled)
        }
        updateState {
            withPrinetiaEnabled(enabled, this)
        }
    }

    private fun withPrinetiaEnabled(
        enabled: Boolean,
        state: NotificationSubscriptionState
    ): NotificationSubscriptionState {
        return state.copy(
            prinetiaNotificationsEnabled = enabled
        )
    }

    /**
     * The items are built from the on-screen state rather than the loaded data, so the sent values
     * include the user's unsaved toggles.
     */
    private fun saveSubscriptions() {
        val state = currentState()
        val receivingWays = state.receivingWays
            .map { it.toDomainItem() }
        val topics = state.topics
            .map { it.toDomainItem() }
        // The phone request flag is set before the save is launched, and the save is not awaited.
        requirePhoneForChecked(receivingWays)
        scope.launch {
            repoUser.saveNotificationSettings(
                receivingWays,
                topics,
            )
        }
    }

    private fun setTallaVoEnabled(enabled: Boolean) {
        // The use case is written first and the state second, both on the calling thread, since
        // neither call is inside a coroutine.
        tallaVoNotificationUseCase.setRemindersEnabled(enabled)

        updateState {
            withTallaVoEnabled(enabled, this)
        }
    }

    private fun withTallaVoEnabled(
        enabled: Boolean,
        state: NotificationSubscriptionState
    ): NotificationSubscriptionState {
        return state.copy(
            tallaVoNotificationsEnabled = enabled,
        )
    }

    override fun handleAction(action: NotificationSubscriptionAction) {
        when (action) {
            is NotificationSubscriptionAction.NotAuthorized -> {
                emitValue(NotificationSubscriptionEffect.OpenLogin)
            }
            is NotificationSubscriptionAction.BackClick -> {
                // The save is only launched, so NavigateBack is emitted without waiting for the
                // repository call to finish.
                saveSubscriptions()
                emitValue(NotificationSubscriptionEffect.NavigateBack)
            }
            is NotificationSubscriptionAction.ToggleItem -> {
                toggleItem(action.code)
            }
            is NotificationSubscriptionAction.ToggleSecondaryItem -> {
                toggleSecondaryItem(action.code)
            }
            is NotificationSubscriptionAction.SetPrinetiaEnabled -> {
                setPrinetiaEnabled(action.enabled)
            }
        }
    }

    // The phone-bound receiving way (SMS): it shows the user's phone, or asks for one.
    private fun NotificationItem.requiresPhone(): Boolean = code.equals("sms", ignoreCase = true)

    /**
     * The map holds both capitalized receiving-way codes and lowercase topic codes, and item codes
     * must match them exactly to be tracked.
     */
    companion object {
        // Item codes mapped to the analytics value sent when subscribing.
        private val SUBSCRIPTION_KEYS = mapOf(
            "Mobilepush" to "notifications_subscription_push",
            "Email" to "notifications_subscription_email",
            "promo" to "notifications_interests_discount",
            "articles" to "notifications_interests_entertainments",
            "pets" to "notifications_interests_pets",
            "beauty" to "notifications_interests_beauty",
            "childs" to "notifications_interests_parenthood",
        )
    }
}

/** The notification settings screen's model under the name the screen uses. */
typealias NotificationSubscriptionScreenModel = NotificationsSettingsViewModel
