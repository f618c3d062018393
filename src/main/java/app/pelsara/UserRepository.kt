package app.pelsara

import app.user.model.BranoNexReferralTransactionData
import app.user.model.BranoNexTransactionPagination
import app.user.model.LastSmsRequestData
import app.user.model.ReferralInfo
import app.user.model.SberPrime
import app.user.model.SavedAddress
import app.user.model.User
import app.user.model.NotificationItem
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionInfo
import app.user.model.UserApprovals
import app.user.model.SavedCardRepo
import app.user.model.RemovingAccountReason
import app.session.ActivityStatus
import garlavik.GarlaVikInfoRepo
import app.user.model.SberBonusThresholdRepo
import app.user.model.UserLoyalty
import ru.sylalio.lanmenix.core.network.sber.dto.NorvoVoApi
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikBonusStateRepo
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthEmailApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.CheckUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import java.util.Date

/**
 * The signed-in user: profile, saved addresses, sign-in calls and the user's own flags. The
 * profile and the flags are kept in the preferences; the calls go to the user API.
 */
interface UserRepository {

    // The user and the session
    fun isAuthorized(): Boolean
    fun isLoggedIn(): Boolean = isAuthorized()
    fun isAnonymous(): Boolean = !isAuthorized()
    fun isTokenValid(): Boolean
    fun getUser(): User
    fun currentUser(): User = getUser()
    fun getCurrentUser(): User = getUser()
    fun getUserInfo(): User = getUser()
    fun profile(): User = getUser()
    fun saveUser(user: User)
    fun uid(): String = getUser().userId
    fun sberPrime(): SberPrime = getUser().sberPrime

    /** The user signed in with the partner's ID, so the partner's bonuses can be earned on an order. */
    fun isSberBonusUser(): Boolean = getUser().sberIdEnabled
    suspend fun fetchUser(force: Boolean = false): Result<User>
    suspend fun loadUser(force: Boolean = false): Result<User> = fetchUser(force)
    suspend fun updateUser(): Result<User> = fetchUser(true)
    suspend fun editUser(api: UserEditApi): Result<User>
    suspend fun logout(): Result<Unit>
    suspend fun logoutUser(): Result<Unit> = logout()

    // Sign-in
    suspend fun requestCode(api: UserRequestCodeApi, isWbAuthEnabled: Boolean = false): Result<Unit>
    suspend fun requestSmsCode(api: UserRequestCodeApi, isWbAuthEnabled: Boolean = false): Result<Unit> =
        requestCode(api, isWbAuthEnabled)
    fun lastSmsRequestData(): LastSmsRequestData
    suspend fun verifyCode(phone: String, code: String): Result<Unit>
    suspend fun authByCode(api: UserAuthCodeApi): Result<User>
    suspend fun authWithCode(api: UserAuthCodeApi): Result<User> = authByCode(api)
    suspend fun loginByEmail(api: UserAuthEmailApi): Result<User>
    suspend fun checkUser(api: CheckUserRequestApi): Result<SberUserResponseApi>
    suspend fun syncUser(api: SyncUserRequestApi? = null): Result<User>
    fun setReferral(referral: LoginReferral)
    fun getReferral(): LoginReferral
    fun setLastLoginMethod(method: String)
    fun getLastLoginMethod(): String
    fun saveAuthTimestamp(timestamp: Long)
    /** When the current session signed in (the time saveAuthTimestamp stored), 0 if never. */
    fun sessionStartMillis(): Long
    /** Signs in with the SberID authorization code (the backend exchanges it for the user). */
    suspend fun userAuthBySberId(code: String): Result<User>
    fun setSsoLogin(value: Boolean)
    fun isSberDeepLinkExpected(): Boolean
    fun setSberDeepLinkExpected(value: Boolean)

    /** Marks that the app asked for an update (the offer list's notification flow sets it). */
    fun setUpdateRequired(value: Boolean)
    fun isSberIdAvailable(): Boolean = getUser().sberIdEnabled
    fun isSberIdConsentGiven(): Boolean
    fun setConsentGiven(value: Boolean)
    fun setConsentTime(timestamp: Long)
    fun isSubscribed(): Boolean
    /** Keeps the consents given at login: the subscription flag is the one [isSubscribed] reads. */
    fun saveApprovals(approvals: UserApprovals)
    fun setSyncEnabled(enabled: Boolean)

    /** Sign-in by e-mail offered (the secret menu's option). */
    fun readVisibleFlag(): Boolean
    fun saveVisibleFlag(visible: Boolean)

    // The bonus programme
    suspend fun loadTransactions(offsetPage: Int, limit: Int): Result<BranoNexTransactionPagination>
    suspend fun getReferralInfo(): Result<ReferralInfo>
    suspend fun loadSummary(): Result<ReferralInfo> = getReferralInfo()
    suspend fun loadReferralPage(offsetPage: Int, limit: Int): Result<BranoNexReferralTransactionData>
    /** The partner-loyalty bonus state last synced, and when it was checked (the splash syncs at most daily). */
    fun getGarlaVikBonusState(): GarlaVikBonusStateRepo
    fun getLastGarlaVikCheckDate(): Date
    /** When the partner-bonuses offer was last shown (Date(0) while never). */
    fun getSberBonusesTimestamp(): Date
    suspend fun syncBonusState(): Result<GarlaVikBonusStateRepo>
    /** The partner bonus state from the server, or the last one synced when the server can't answer. */
    suspend fun loadBonusState(showPending: Boolean): GarlaVikBonusStateRepo
    /** When the partner-bonus notice was last shown (the time [getSberBonusesTimestamp] reads) and last read. */
    var lastShown: Date
    var lastRead: Date
    /** The partner bonus programme's terms and offers (its consent documents among them). */
    suspend fun getGarlaVikInfo(): Result<GarlaVikInfoRepo>

    // Saved addresses
    fun getAddresses(): List<SavedAddress>
    fun getSavedAddresses(): List<SavedAddress> = getAddresses()
    fun savedAddresses(): List<SavedAddress> = getAddresses()
    fun addresses(): List<SavedAddress> = getAddresses()
    fun getAllAddresses(): List<SavedAddress> = getAddresses()
    fun getCachedAddresses(): List<SavedAddress> = getAddresses()
    suspend fun fetchAddresses(): List<SavedAddress>
    suspend fun fetchAddresses(regionId: Int): Result<List<SavedAddress>>
    suspend fun getAddresses(regionId: Int): Result<List<SavedAddress>> = fetchAddresses(regionId)
    suspend fun loadAddresses(): List<SavedAddress> = fetchAddresses()
    suspend fun loadSavedAddresses(): List<SavedAddress> = fetchAddresses()
    suspend fun saveAddress(address: SavedAddress): Result<Int>
    suspend fun addAddress(address: SavedAddress): Result<Int> = saveAddress(address)
    suspend fun updateAddress(address: SavedAddress): Result<Int> = saveAddress(address)
    suspend fun deleteAddress(address: SavedAddress): Result<Unit>

    // The user's flags
    fun isFlagEnabled(): Boolean
    fun isAdult(): Boolean
    fun confirmAdult()
    fun isSessionReset(): Boolean
    fun resetSession()
    fun clearSessionReset()
    fun isForcedLogoutChecked(): Boolean
    fun setForcedLogoutChecked(value: Boolean)
    fun getAppId(): String
    fun setAppId(id: String)
    fun setStartupFlag(value: Boolean)
    fun isFirstLaunch(): Boolean
    fun isSaveCardEnabled(): Boolean
    fun setSaveCardEnabled(value: Boolean)
    fun isAnalogBottomSheetShown(): Boolean
    fun setAnalogBottomSheetShown(value: Boolean)
    /** Whether the bonus coins hint of the product list was shown. */
    fun isBonusShown(): Boolean
    fun setBonusShown()
    /** Whether the home screen's onboarding ran. */
    var onboardingShown: Boolean

    /** The app rating prompt (AppRateDialog): rated on the store, in-app review done, launches and prompts so far. */
    fun isRated(): Boolean
    fun markRatedOnMarket()
    fun markReviewCompleted()
    fun isReviewDisabled(): Boolean
    fun sessionCount(): Int
    fun ratePromptCount(): Int
    fun lastPromptTime(): Long
    /** Sends the user's own review (the feedback sheet of the rating prompt). */
    suspend fun sendFeedback(feedback: app.user.model.FeedbackModel): Result<Unit>
    /** The feedback was sent: the user counts as rated, so the prompt does not come back. */
    fun onFeedbackSent()

    /** The product list's saved layout (blank: the remote default applies) and its hint, closed once. */
    fun getListingType(): String
    fun setListingHintClosed()

    /** Withdraws the user's pending account removal. */
    suspend fun requestAccountRemoval(): Result<Unit>
    /** The reasons a user may give for removing the account. */
    suspend fun getRemovingReasons(): Result<List<RemovingAccountReason>>
    /** Asks to remove the account (confirmed by the SMS [code]); the user is read afresh for its removal date. */
    suspend fun removeAccount(code: String, reason: String, comment: String): Result<Unit>
    fun isRenrinoSheetShown(): Boolean
    fun setRenrinoSheetShown(value: Boolean)
    fun isServiceFeeInfoShown(): Boolean
    fun setServiceFeeInfoShown()
    fun isReLoginRequired(): Boolean
    fun setReLoginRequired(value: Boolean)
    fun isReLoginShown(): Boolean
    /** Whether the server refused the kept session (until the next sign-in). */
    fun isForcedReLogin(): Boolean
    fun setReLoginShown(value: Boolean)
    fun isPhoneRequestPending(): Boolean
    fun setPhoneRequestPending(value: Boolean)

    /** The user's notification subscriptions: receiving ways, topics and banners. */
    suspend fun getNotificationSettings(): Result<NotificationSubscriptionInfo>

    /** Saves which receiving ways and topics are on. */
    suspend fun saveNotificationSettings(receivingWays: List<NotificationItem>, topics: List<NotificationItem>): Result<Unit>

    fun setTopicsPhoneRequestPending(value: Boolean)

    /** How many messages the user's message list holds; kept until [invalidateUnreadMessages]. */
    suspend fun getUnreadMessagesCount(): Int
    fun invalidateUnreadMessages()

    /** The user's messages (the profile's notifications), newest first, a page of [limit] from [offset]. */
    suspend fun getMessages(offset: Int = 0, limit: Int = 100): Result<List<app.user.model.MessageRepo>>

    /** The sign-in SDK's partner user id (sid) kept for the user. */
    fun getAuthInfo(): ActivityStatus

    /** The user's saved payment cards. */
    suspend fun getCardTokens(): Result<List<SavedCardRepo>>
    suspend fun getCards(): List<SavedCardRepo> = getCardTokens().getOrThrow()
    /** Unbinds the card; true when the server confirms it. */
    suspend fun deleteCard(bindingId: String): Boolean
    /** The page where the user binds a new card, returning to [success] or [fail]; empty when it can't be had. */
    suspend fun getAddCardLink(success: String, fail: String): String
    fun clearCallbackRoute()
    fun lastVersionName(): String
    fun saveLastVersionName(versionName: String)

    /** The user's partner-bonus state (participation and points) for the payment binding [userId]. */
    suspend fun loadLoyalty(userId: String): Result<UserLoyalty>

    /** How many bonus points may pay for a basket of [basketValue]. */
    suspend fun loadNorvoVo(phone: String, basketValue: Int, userStatus: String, userPoints: Int): Result<NorvoVoApi>

    /** The bonus rates by cart sum, from the server; [cachedRates] are the last ones loaded. */
    suspend fun loadRates(): Result<List<SberBonusThresholdRepo>>

    fun cachedRates(): List<SberBonusThresholdRepo>?
}
