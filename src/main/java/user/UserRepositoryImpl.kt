/*
 * Every remote call that answers with a user ends in toSavedUser, which maps the DTO, carries the
 * old fetch time over as the last visit, saves the user and sets or clears the forced re-login
 * flag. The many yes/no and text settings go through flag/setFlag and text/setText, which read
 * false or an empty string when a key is missing. The address list sits under one preference key,
 * and saveAddress and deleteAddress rewrite it whole. The unread message count is held in memory
 * until invalidateUnreadMessages drops it, so the next read asks the API again.
 */
package user

import app.user.model.PelsaRa
import ru.sylalio.lanmenix.core.network.sber.dto.PelsaRaApi
import app.pelsara.UserRepository
import app.user.model.NotificationItem
import notification.NotificationApi
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionInfo
import ru.sylalio.lanmenix.core.network.dto.notificationssubscription.NotificationSubscriptionInfoApi
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionItemRequest
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionSetInfoRequest
import app.user.model.ParticipationStatus
import app.user.model.SberBonusThresholdRepo
import app.user.model.UserLoyalty
import norvovo.PelsaRaApiClient
import ru.sylalio.lanmenix.core.network.order.dto.GarlaVikWithdrawApi
import ru.sylalio.lanmenix.core.network.sber.dto.NorvoVoApi
import branonex.api.BranoNexService
import ru.sylalio.lanmenix.core.network.branonex.dto.BranoNexTransactionApi
import app.prefs.PreferencesClient
import app.prefs.getObject
import app.prefs.putObject
import app.user.getUser
import app.user.isUserDataFresh
import app.user.model.BranoNexReferralTransactionData
import app.user.model.BranoNexReferralTransactionModel
import app.user.model.BranoNexTransactionModel
import app.user.model.BranoNexTransactionPagination
import app.user.model.LastSmsRequestData
import app.user.model.ReferralInfo
import app.user.setReferralInfo
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralInfoResponse
import ru.sylalio.lanmenix.core.network.branonex.dto.referral.BranoNexReferralTransactionResponse
import app.user.model.SavedAddress
import app.user.model.User
import app.user.remote.UserRemoteApi
import app.user.setUser
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikBonusStateRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState
import java.util.Date
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthEmailApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthSberIdApi
import ru.sylalio.lanmenix.core.network.user.dto.UserCheckSmsApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.CheckUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi
import app.user.model.UserApprovals
import garlavik.GarlaVikInfoRepo
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikInfoApi
import address.repository.NetworkClient
import app.session.ActivityStatus
import app.user.model.SavedCardRepo
import app.user.model.RemovingAccountReason
import ru.sylalio.lanmenix.core.network.dto.user.removing.RemovingAccountReasonApi
import ru.sylalio.lanmenix.core.network.user.dto.AddCardRequestDataApi
import ru.sylalio.lanmenix.core.network.user.dto.removing.request.RemovingAccountRequest
import io.ktor.client.plugins.ResponseException
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi
import ru.sylalio.lanmenix.utils.network.HttpException

/**
 * The user over the user API and the preferences: each answer with a user is mapped to the
 * repository model and kept, so the profile and the session survive a restart. The saved
 * addresses and the user's flags live in the preferences.
 */
internal class UserRepositoryImpl(
    private val userRemoteApi: UserRemoteApi,
    private val preferencesClient: PreferencesClient,
    private val mapperStrategy: MapperStrategy,
    private val branoNexService: BranoNexService,
    private val pelsaRaApiClient: PelsaRaApiClient,
    private val notificationApi: NotificationApi,
    private val networkClient: NetworkClient,
    /** The session's keeper of the user, whose token the requests send; the user is saved through it when given. */
    private val sessionApi: session.state.SessionApi? = null,
) : UserRepository {

    /** The message count last loaded; null until loaded or after [invalidateUnreadMessages]. */
    @Volatile
    private var unreadMessages: Int? = null

    /**
     * Turns the API user into the repository model through the shared mapper, so the fields keep
     * one mapping wherever a user arrives.
     */
    private fun toUser(api: UserApi): User = mapperStrategy.map<User, UserApi>(api)

    /**
     * The kept user's fetch time becomes the new user's last visit. A new sign-in clears the
     * forced re-login; a session the server refuses (401) sets it.
     */
    private fun Result<UserApi>.toSavedUser(): Result<User> = map { api ->
        val previous = getUser()
        // The previous user is read before the new one is saved, and the timestamp is only carried
        // over for the same user id. For example, a kept user 7 fetched at T that comes back as
        // user 7 gets lastVisitDate T. A different id keeps the value from the mapper.
        toUser(api).let { if (it.userId == previous.userId) it.copy(lastVisitDate = previous.timestamp) else it }
    }.onSuccess {
        // Each successful answer overwrites the kept user, so the next getUser and isAuthorized
        // see the new token at once.
        saveUser(it)
        // This runs after the save, so a later failure check in the same session sees the new
        // user.
        setFlag(KEY_FORCED_RE_LOGIN, false)
    }.onFailure { if (isAuthorized() && it.isUnauthorized()) setFlag(KEY_FORCED_RE_LOGIN, true) }

    /**
     * The requests can fail through two HTTP clients, each with its own exception type, so both
     * are checked for a 401 status; any other error never sets the forced re-login.
     */
    private fun Throwable.isUnauthorized(): Boolean =
        (this as? HttpException)?.response?.code == 401 || (this as? ResponseException)?.response?.status?.value == 401

    /**
     * A missing key reads as false, so every flag starts off until something sets it.
     */
    private fun flag(key: String): Boolean = preferencesClient.getObject<Boolean>(key) ?: false

    /**
     * putObject takes the value first and the key second, the reverse of getObject's single key
     * argument.
     */
    private fun setFlag(key: String, value: Boolean) = preferencesClient.putObject(value, key)

    /**
     * A missing key reads as an empty string rather than null.
     */
    private fun text(key: String): String = preferencesClient.getObject<String>(key) ?: ""

    private fun setText(key: String, value: String) = preferencesClient.putObject(value, key)

    /**
     * Signed in means the kept user carries a non-empty token; isTokenValid below gives the same
     * answer.
     */
    override fun isAuthorized(): Boolean = getUser().userToken.isNotEmpty()

    override fun isTokenValid(): Boolean = isAuthorized()

    /**
     * With no kept user, a default User() comes back rather than null, so callers can always read
     * its fields.
     */
    override fun getUser(): User = preferencesClient.getUser() ?: User()

    /**
     * With a session keeper the user is handed to it; without one (null) it is written to the
     * preferences directly.
     */
    override fun saveUser(user: User) = sessionApi?.setSettings(user) ?: preferencesClient.setUser(user)

    /**
     * Returns the kept user without a request only when force is false, the user is signed in and
     * its data counts as fresh; in every other case the API is asked.
     */
    override suspend fun fetchUser(force: Boolean): Result<User> {
        val cached = getUser()
        if (!force && isAuthorized() && cached.isUserDataFresh()) return Result.success(cached)
        // The network answer passes through toSavedUser, so a fetched user is saved and a 401
        // while signed in sets the forced re-login flag.
        return userRemoteApi.getUser().toSavedUser()
    }

    /**
     * The edited user from the server replaces the kept one the same way a fetch does.
     */
    override suspend fun editUser(api: UserEditApi): Result<User> = userRemoteApi.updateUser(api).toSavedUser()

    /**
     * The kept user is cleared only when the server accepts the logout; on failure the user and
     * its token stay.
     */
    override suspend fun logout(): Result<Unit> = userRemoteApi.logout().onSuccess {
        sessionApi?.setSettings(null) ?: preferencesClient.setUser(null)
        // Clearing the session-reset flag here means a new sign-in starts without a pending reset.
        setFlag(KEY_SESSION_RESET, false)
    }

    /**
     * The phone and the time are kept only when the code request succeeds, so lastSmsRequestData
     * reflects the last request the server accepted.
     */
    override suspend fun requestCode(api: UserRequestCodeApi, isWbAuthEnabled: Boolean): Result<Unit> =
        userRemoteApi.requestCode(api).onSuccess {
            setText("last_sms_request_phone", api.phone)
            preferencesClient.putObject(System.currentTimeMillis(), "last_sms_request_time")
        }

    /**
     * With no request yet, the phone is an empty string and the time is 0.
     */
    override fun lastSmsRequestData(): LastSmsRequestData =
        LastSmsRequestData(text("last_sms_request_phone"), preferencesClient.getObject<Long>("last_sms_request_time") ?: 0L)

    /**
     * The answer's body is dropped; only success or failure reaches the caller.
     */
    override suspend fun verifyCode(phone: String, code: String): Result<Unit> =
        userRemoteApi.checkSms(UserCheckSmsApi(phone, code)).map { }

    /**
     * Each sign-in route below ends in toSavedUser, so the new user and its token are saved and
     * the forced re-login flag is cleared.
     */
    override suspend fun authByCode(api: UserAuthCodeApi): Result<User> = userRemoteApi.loginByCode(api).toSavedUser()

    override suspend fun loginByEmail(api: UserAuthEmailApi): Result<User> = userRemoteApi.authByEmail(api).toSavedUser()

    override suspend fun checkUser(api: CheckUserRequestApi): Result<SberUserResponseApi> = userRemoteApi.checkSameUser(api)

    override suspend fun syncUser(api: SyncUserRequestApi?): Result<User> = userRemoteApi.syncOAuthUser(api).toSavedUser()

    /**
     * The referral is kept by its enum name and read back by matching that name.
     */
    override fun setReferral(referral: LoginReferral) = setText(KEY_REFERRAL, referral.name)

    /**
     * A missing or unknown stored name falls back to DEFAULT, so a renamed enum entry never fails
     * the read.
     */
    override fun getReferral(): LoginReferral =
        LoginReferral.entries.firstOrNull { it.name == text(KEY_REFERRAL) } ?: LoginReferral.DEFAULT

    override fun setLastLoginMethod(method: String) = setText("last_login_method", method)
    override fun getLastLoginMethod(): String = text("last_login_method")
    override fun saveAuthTimestamp(timestamp: Long) = preferencesClient.putObject(timestamp, "auth_timestamp")
    override fun sessionStartMillis(): Long = preferencesClient.getObject<Long>("auth_timestamp") ?: 0L
    override suspend fun userAuthBySberId(code: String): Result<User> =
        userRemoteApi.loginWithSberId(UserAuthSberIdApi(code = code, approvals = null)).toSavedUser()
    override fun setSsoLogin(value: Boolean) = setFlag("sso_login", value)
    override fun isSberDeepLinkExpected(): Boolean = flag("sber_deep_link_expected")
    override fun setSberDeepLinkExpected(value: Boolean) = setFlag("sber_deep_link_expected", value)
    override fun setUpdateRequired(value: Boolean) = setFlag("update_required", value)
    override fun isSberIdConsentGiven(): Boolean = flag(KEY_CONSENT_GIVEN)
    override fun setConsentGiven(value: Boolean) = setFlag(KEY_CONSENT_GIVEN, value)
    override fun setConsentTime(timestamp: Long) = preferencesClient.putObject(timestamp, "consent_time")
    override fun isSubscribed(): Boolean = flag("subscribed")

    /**
     * Both consents are kept as separate flags; isSubscribed reads the first.
     */
    override fun saveApprovals(approvals: UserApprovals) {
        setFlag("subscribed", approvals.isSubscriptionApproved)
        setFlag("policy_approved", approvals.isPolicyApproved)
    }

    override fun setSyncEnabled(enabled: Boolean) = setFlag("sync_enabled", enabled)

    /**
     * The flag behind the secret options' sign-in by e-mail; saveVisibleFlag below writes the same
     * key.
     */
    override fun readVisibleFlag(): Boolean = flag("auth_by_email")

    override fun saveVisibleFlag(visible: Boolean) = setFlag("auth_by_email", visible)

    /**
     * The page holds the mapped transactions together with the count the server reports.
     */
    override suspend fun loadTransactions(offsetPage: Int, limit: Int): Result<BranoNexTransactionPagination> =
        branoNexService.getTransactions(offsetPage, limit).map { response ->
            BranoNexTransactionPagination(
                response.bonusTransactions.map { mapperStrategy.map<BranoNexTransactionModel, BranoNexTransactionApi>(it) },
                response.count,
            )
        }

    /** The referral programme's texts; each answer is kept as the cached referral info. */
    override suspend fun getReferralInfo(): Result<ReferralInfo> =
        branoNexService.getReferralInfo()
            .map { mapperStrategy.map<ReferralInfo, BranoNexReferralInfoResponse>(it) }
            .onSuccess { preferencesClient.setReferralInfo(it) }

    /** One page of the friends invited by the user, with the total count. */
    override suspend fun loadReferralPage(offsetPage: Int, limit: Int): Result<BranoNexReferralTransactionData> =
        branoNexService.getReferralUsers(offsetPage, limit).map { response ->
            BranoNexReferralTransactionData(
                response.count,
                response.data.map { mapperStrategy.map<BranoNexReferralTransactionModel, BranoNexReferralTransactionResponse>(it) },
            )
        }

    /**
     * Addresses live only in the preferences; with none saved the list is empty.
     */
    override fun getAddresses(): List<SavedAddress> =
        preferencesClient.getObject<List<SavedAddress>>(KEY_ADDRESSES) ?: emptyList()

    /**
     * Both fetchAddresses overloads read the kept list with no request.
     */
    override suspend fun fetchAddresses(): List<SavedAddress> = getAddresses()

    /**
     * The region filter keeps only addresses whose regionId matches; the result is always a
     * success, empty when none match.
     */
    override suspend fun fetchAddresses(regionId: Int): Result<List<SavedAddress>> =
        Result.success(getAddresses().filter { it.regionId == regionId })

    /** A new address (id -1) gets the next free id; an address with a known id replaces the kept one. */
    override suspend fun saveAddress(address: SavedAddress): Result<Int> {
        // The list is read, changed and written back whole, so two saves at once may overwrite
        // each other's result.
        val addresses = getAddresses()
        // Only -1 marks a new address. For example, with kept ids 1 and 4 a new address gets 5,
        // and with no addresses it gets 1; any other id is used as it is.
        val id = if (address.id == -1) (addresses.maxOfOrNull { it.id } ?: 0) + 1 else address.id
        val saved = address.copy(id = id)
        // The kept entry with the same id is removed and the saved one is appended, so an edited
        // address moves to the end of the list.
        preferencesClient.putObject(addresses.filter { it.id != id } + saved, KEY_ADDRESSES)
        return Result.success(id)
    }

    /**
     * Deletion matches by id alone; an id that isn't kept leaves the list unchanged, and the call
     * still succeeds.
     */
    override suspend fun deleteAddress(address: SavedAddress): Result<Unit> {
        preferencesClient.putObject(getAddresses().filter { it.id != address.id }, KEY_ADDRESSES)
        return Result.success(Unit)
    }

    /**
     * With no state kept yet, an error state with no bonus count and no notify flag comes back
     * instead of null.
     */
    override fun getGarlaVikBonusState(): GarlaVikBonusStateRepo =
        preferencesClient.getObject<GarlaVikBonusStateRepo>(KEY_GARLAVIK_STATE)
            ?: GarlaVikBonusStateRepo(bonusCount = null, state = GarlaVikState.STATE_ERROR, showNotify = null)

    /**
     * A check that never ran reads as Date(0), the start of the epoch.
     */
    override fun getLastGarlaVikCheckDate(): Date =
        Date(preferencesClient.getObject<Long>(KEY_GARLAVIK_CHECK_DATE) ?: 0L)

    /**
     * Stored as epoch milliseconds; lastShown below reads and writes the same key.
     */
    override fun getSberBonusesTimestamp(): Date = Date(preferencesClient.getObject<Long>(KEY_SBER_BONUSES_SHOWN) ?: 0L)

    // The state comes from the partner-loyalty API; a state name it doesn't know reads as an error state.
    // Each answer is kept with the time of the check (the splash checks at most daily).
    override suspend fun syncBonusState(): Result<GarlaVikBonusStateRepo> =
        pelsaRaApiClient.getGarlaVik().map { api ->
            GarlaVikBonusStateRepo(
                bonusCount = api.balanse.active.toInt(),
                state = GarlaVikState.entries.firstOrNull { it.stateName == api.state } ?: GarlaVikState.STATE_ERROR,
                showNotify = api.showNotify,
            )
        }.onSuccess {
            // The state and the check time are written only on success, so a failed check leaves
            // the last kept state and time in place.
            preferencesClient.putObject(it, KEY_GARLAVIK_STATE)
            preferencesClient.putObject(System.currentTimeMillis(), KEY_GARLAVIK_CHECK_DATE)
        }

    /**
     * A failed sync falls back to the kept state, which is the error state when nothing was kept;
     * showPending doesn't enter the result.
     */
    override suspend fun loadBonusState(showPending: Boolean): GarlaVikBonusStateRepo =
        syncBonusState().getOrElse { getGarlaVikBonusState() }

    /**
     * Dates are stored as their epoch milliseconds and come back as Date(0) when never set.
     */
    override var lastShown: Date
        get() = getSberBonusesTimestamp()
        set(value) = preferencesClient.putObject(value.time, KEY_SBER_BONUSES_SHOWN)

    /**
     * Tracks when the partner bonuses were last read, separately from when they were last shown.
     */
    override var lastRead: Date
        get() = Date(preferencesClient.getObject<Long>("sber_bonuses_read") ?: 0L)
        set(value) = preferencesClient.putObject(value.time, "sber_bonuses_read")

    /**
     * Returns the mapped info as it comes and keeps nothing in the preferences.
     */
    override suspend fun getGarlaVikInfo(): Result<GarlaVikInfoRepo> =
        pelsaRaApiClient.getGarlaVikInfo().map { mapperStrategy.map<GarlaVikInfoRepo, GarlaVikInfoApi>(it) }

    // The partner-bonus state: sber_state carries the participation code (ParticipationStatus), sber_balance the points.
    override suspend fun loadLoyalty(userId: String): Result<UserLoyalty> =
        pelsaRaApiClient.getUserLoyalty(userId).map { loyalty ->
            UserLoyalty(
                participation = ParticipationStatus.values().firstOrNull { it.code == loyalty.sberState } ?: ParticipationStatus.UNKNOWN,
                points = loyalty.sberBalance,
            )
        }

    // The withdrawal check of the partner-loyalty API takes the basket's amount.
    override suspend fun loadNorvoVo(phone: String, basketValue: Int, userStatus: String, userPoints: Int): Result<NorvoVoApi> =
        pelsaRaApiClient.checkoutGarlaVik(GarlaVikWithdrawApi(withdrawAmount = basketValue.toString()))

    // The rates come with the partner-bonus features (PelsaRa); the last ones loaded are kept for cachedRates.
    override suspend fun loadRates(): Result<List<SberBonusThresholdRepo>> =
        pelsaRaApiClient.getPelsaRa()
            .map { mapperStrategy.map<PelsaRa, PelsaRaApi>(it).sberBonusesThresholds }
            .onSuccess { preferencesClient.putObject(it, KEY_BONUS_RATES) }

    /**
     * Null until loadRates has succeeded once; after that, the last rates loaded.
     */
    override fun cachedRates(): List<SberBonusThresholdRepo>? =
        preferencesClient.getObject<List<SberBonusThresholdRepo>>(KEY_BONUS_RATES)

    override fun isFlagEnabled(): Boolean = flag("flag_enabled")
    override fun isAdult(): Boolean = flag(KEY_ADULT)
    override fun confirmAdult() = setFlag(KEY_ADULT, true)
    override fun isSessionReset(): Boolean = flag(KEY_SESSION_RESET)
    override fun resetSession() = setFlag(KEY_SESSION_RESET, true)
    override fun clearSessionReset() = setFlag(KEY_SESSION_RESET, false)
    override fun isForcedLogoutChecked(): Boolean = flag("forced_logout_checked")
    override fun setForcedLogoutChecked(value: Boolean) = setFlag("forced_logout_checked", value)
    override fun getAppId(): String = text("app_id")
    override fun setAppId(id: String) = setText("app_id", id)
    override fun setStartupFlag(value: Boolean) = setFlag("startup_flag", value)
    /**
     * The flag is read before it is set, so the first call returns true and sets "launched", and
     * each later call returns false. A call made only to look therefore uses up the first launch.
     */
    override fun isFirstLaunch(): Boolean = !flag("launched").also { setFlag("launched", true) }
    override fun isSaveCardEnabled(): Boolean = flag("save_card_enabled")
    override fun setSaveCardEnabled(value: Boolean) = setFlag("save_card_enabled", value)
    override fun isAnalogBottomSheetShown(): Boolean = flag("analog_bottom_sheet_shown")
    override fun setAnalogBottomSheetShown(value: Boolean) = setFlag("analog_bottom_sheet_shown", value)
    override fun isBonusShown(): Boolean = flag("bonus_shown")
    override fun setBonusShown() = setFlag("bonus_shown", true)
    override var onboardingShown: Boolean
        get() = flag("main_onboarding_shown")
        set(value) = setFlag("main_onboarding_shown", value)
    /**
     * Counts as rated when the user rated in the store or sent feedback, whichever came first.
     */
    override fun isRated(): Boolean = flag("rated_on_market") || flag("feedback_sent")
    override fun markRatedOnMarket() = setFlag("rated_on_market", true)
    override fun markReviewCompleted() = setFlag("review_completed", true)
    /**
     * Reads the same key that markReviewCompleted sets.
     */
    override fun isReviewDisabled(): Boolean = flag("review_completed")
    override suspend fun sendFeedback(feedback: app.user.model.FeedbackModel): Result<Unit> =
        userRemoteApi.sendFeedback(mapperStrategy.mapDto<app.user.model.FeedbackModel, ru.sylalio.lanmenix.core.network.user.dto.feedback.FeedbackApi>(feedback))
    override fun onFeedbackSent() = setFlag("feedback_sent", true)
    override fun getListingType(): String = text("listing_type")
    override fun setListingHintClosed() = setFlag("listing_hint_closed", true)
    /**
     * The launch counter is kept by the preferences client itself, not under a key in this class.
     */
    override fun sessionCount(): Int = preferencesClient.getLaunchCount()
    override fun ratePromptCount(): Int = preferencesClient.getObject<Int>("rate_prompt_count") ?: 0
    override fun lastPromptTime(): Long = preferencesClient.getObject<Long>("rate_prompt_time") ?: 0L
    override suspend fun requestAccountRemoval(): Result<Unit> = userRemoteApi.rejectDelete()
    override suspend fun getRemovingReasons(): Result<List<RemovingAccountReason>> =
        userRemoteApi.fetchRemovingAccountReasons().map { api -> api.reasons.map { mapperStrategy.map<RemovingAccountReason, RemovingAccountReasonApi>(it) } }
    /**
     * After a successful removal the user is fetched again with force, and that result is
     * discarded. Because the fetch goes through toSavedUser, a 401 while the old token is still
     * kept sets the forced re-login flag.
     */
    override suspend fun removeAccount(code: String, reason: String, comment: String): Result<Unit> =
        userRemoteApi.removeAccount(RemovingAccountRequest(code, reason, comment)).onSuccess { fetchUser(force = true) }
    override fun isRenrinoSheetShown(): Boolean = flag("renrino_sheet_shown")
    override fun setRenrinoSheetShown(value: Boolean) = setFlag("renrino_sheet_shown", value)
    override fun isServiceFeeInfoShown(): Boolean = flag("service_fee_info_shown")
    override fun setServiceFeeInfoShown() = setFlag("service_fee_info_shown", true)
    override fun isReLoginRequired(): Boolean = flag("re_login_required")
    override fun setReLoginRequired(value: Boolean) = setFlag("re_login_required", value)
    override fun isReLoginShown(): Boolean = flag("re_login_shown")
    override fun setReLoginShown(value: Boolean) = setFlag("re_login_shown", value)
    override fun isForcedReLogin(): Boolean = flag(KEY_FORCED_RE_LOGIN)
    override fun isPhoneRequestPending(): Boolean = flag("phone_request_pending")
    override fun setPhoneRequestPending(value: Boolean) = setFlag("phone_request_pending", value)

    /**
     * The API's result is cast unchecked to a Result of the subscription DTO before it is mapped
     * to the repository model.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getNotificationSettings(): Result<NotificationSubscriptionInfo> =
        (notificationApi.getSubscriptionInfo() as Result<NotificationSubscriptionInfoApi>)
            .map { mapperStrategy.map<NotificationSubscriptionInfo, NotificationSubscriptionInfoApi>(it) }

    /**
     * The API's result is returned through an unchecked cast to Result<Unit>.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun saveNotificationSettings(receivingWays: List<NotificationItem>, topics: List<NotificationItem>): Result<Unit> {
        // The same mapping turns both the receiving ways and the topics into request items of code
        // and active flag.
        fun List<NotificationItem>.toRequest() = map { NotificationSubscriptionItemRequest(it.code, it.active) }
        return notificationApi.setSubscriptionInfo(
            NotificationSubscriptionSetInfoRequest(receivingWays.toRequest(), topics.toRequest())
        ) as Result<Unit>
    }

    override fun setTopicsPhoneRequestPending(value: Boolean) = setFlag("topics_phone_request_pending", value)

    /**
     * The count is the size of the first page, asked for with MESSAGES_LIMIT, so it never tops
     * that limit unless the server sends more. A failure returns 0 and caches nothing, so the next
     * call asks again; a success is cached until it is invalidated.
     */
    override suspend fun getUnreadMessagesCount(): Int =
        unreadMessages ?: userRemoteApi.getMessages(0, MESSAGES_LIMIT).map { it.size }.onSuccess { unreadMessages = it }.getOrDefault(0)

    /**
     * Sets the cache to null, so the next getUnreadMessagesCount makes a request.
     */
    override fun invalidateUnreadMessages() {
        unreadMessages = null
    }

    /**
     * Each message keeps only its id, text and timestamp.
     */
    override suspend fun getMessages(offset: Int, limit: Int): Result<List<app.user.model.MessageRepo>> =
        userRemoteApi.getMessages(offset, limit).map { list -> list.map { app.user.model.MessageRepo(it.id, it.text, it.timestamp) } }

    /**
     * A missing session id becomes an empty string.
     */
    override fun getAuthInfo(): ActivityStatus = ActivityStatus(preferencesClient.sid.orEmpty())

    override suspend fun getCardTokens(): Result<List<SavedCardRepo>> =
        networkClient.getSavedCards().map { cards -> cards.map { mapperStrategy.map<SavedCardRepo, SavedCardApi>(it) } }

    /**
     * A failed request throws instead of returning false; on success the server's status flag is
     * the result.
     */
    override suspend fun deleteCard(bindingId: String): Boolean = userRemoteApi.deactivateCard(bindingId).getOrThrow().status

    /**
     * The card form link goes out with the kept user's phone and the two return links; a failed
     * request gives an empty string instead of an error.
     */
    override suspend fun getAddCardLink(success: String, fail: String): String =
        userRemoteApi.addCard(AddCardRequestDataApi(getUser().phone, success, fail)).map { it.formUrl }.getOrDefault("")
    /**
     * The whole kept user is read, changed in this one field and saved back through saveUser.
     */
    override fun clearCallbackRoute() = saveUser(getUser().copy(callbackRoute = ""))
    override fun lastVersionName(): String = text("last_version_name")
    override fun saveLastVersionName(versionName: String) = setText("last_version_name", versionName)

    /**
     * The preference keys used in more than one place; changing one leaves the values stored under
     * the old key unread.
     */
    private companion object {
        const val KEY_ADDRESSES = "saved_addresses"
        const val KEY_BONUS_RATES = "sber_bonus_rates"
        const val KEY_REFERRAL = "login_referral"
        const val KEY_CONSENT_GIVEN = "sber_id_consent_given"
        const val KEY_ADULT = "adult_confirmed"
        const val KEY_SESSION_RESET = "session_reset"
        const val KEY_GARLAVIK_STATE = "garlavik_bonus_state"
        const val KEY_GARLAVIK_CHECK_DATE = "garlavik_check_date"
        const val KEY_SBER_BONUSES_SHOWN = "sber_bonuses_timestamp"
        const val KEY_FORCED_RE_LOGIN = "forced_re_login"
        // The page size used to count unread messages, and so the highest count that count can
        // reach.
        const val MESSAGES_LIMIT = 100
    }
}
