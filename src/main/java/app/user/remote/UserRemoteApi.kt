/*
 * Declares the suspend calls the user data layer makes to the server: sign-in in several forms,
 * token exchange and refresh, profile read and edit, cards, messages, feedback and account
 * removal. Callers read success or failure from the returned Result instead of a bare value. Most
 * request parameters are nullable, so a call may be made with no request object.
 */
package app.user.remote

import ru.sylalio.lanmenix.core.network.dto.user.removing.RemovingAccountReasonsApi
import ru.sylalio.lanmenix.core.network.user.dto.AddCardRequestDataApi
import ru.sylalio.lanmenix.core.network.user.dto.AddCardResponseDataApi
import ru.sylalio.lanmenix.core.network.user.dto.DeactivateCardsResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthEmailApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthSberIdApi
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthStickerApi
import ru.sylalio.lanmenix.core.network.user.dto.UserCheckSmsApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.CheckUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SyncUserRequestApi
import ru.sylalio.lanmenix.core.network.user.dto.feedback.FeedbackApi
import ru.sylalio.lanmenix.core.network.user.dto.message.MessageApi
import ru.sylalio.lanmenix.core.network.user.dto.removing.request.RemovingAccountRequest
import ru.sylalio.lanmenix.core.network.user.dto.response.AuthTokensApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

/** The user endpoints of the app's server; every call answers with a Result. */
internal interface UserRemoteApi {
    /**
     * Takes no request object and answers Unit, so only success or failure comes back.
     */
    suspend fun rejectDelete(): Result<Unit>
    /**
     * Takes the same request type as requestCode but answers with a sticker response instead of
     * Unit.
     */
    suspend fun requestAuthSticker(data: UserRequestCodeApi?): Result<UserAuthStickerApi>
    suspend fun updateUser(api: UserEditApi?): Result<UserApi>
    suspend fun sendFeedback(api: FeedbackApi?): Result<Unit>
    /**
     * Takes the same request type as authorize, and both answer with the user.
     */
    suspend fun loginByCode(user: UserAuthCodeApi?): Result<UserApi>
    suspend fun requestCode(accountApi: UserRequestCodeApi?): Result<Unit>
    /**
     * The card is named only by its binding id string.
     */
    suspend fun deactivateCard(bindingId: String): Result<DeactivateCardsResponseApi>
    suspend fun checkSms(checkSms: UserCheckSmsApi?): Result<UserApi>
    suspend fun loginWithSberId(authSberId: UserAuthSberIdApi): Result<UserApi>
    /**
     * Both this call and refreshAuthTokens answer with a token pair: this one starts from a user
     * token, the next one from a refresh token.
     */
    suspend fun exchangeUserToken(authToken: String): Result<AuthTokensApi>
    suspend fun refreshAuthTokens(refreshToken: String): Result<AuthTokensApi>
    suspend fun removeAccount(request: RemovingAccountRequest?): Result<Unit>
    suspend fun getUser(): Result<UserApi>
    suspend fun addCard(request: AddCardRequestDataApi): Result<AddCardResponseDataApi>
    /**
     * Offset and limit are passed through as given, so the caller chooses which part of the
     * message list comes back.
     */
    suspend fun getMessages(offset: Int, limit: Int): Result<List<MessageApi>>
    /**
     * Answers with a Sber user response, unlike syncOAuthUser, which answers with the app's user.
     */
    suspend fun checkSameUser(request: CheckUserRequestApi?): Result<SberUserResponseApi>
    suspend fun authByEmail(request: UserAuthEmailApi?): Result<UserApi>
    suspend fun logout(): Result<Unit>
    suspend fun syncOAuthUser(api: SyncUserRequestApi?): Result<UserApi>
    suspend fun fetchRemovingAccountReasons(): Result<RemovingAccountReasonsApi>
    suspend fun authorize(api: UserAuthCodeApi?): Result<UserApi>
}
