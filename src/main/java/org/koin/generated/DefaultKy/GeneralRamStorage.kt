package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.StateFlow
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName
import sid.sdk.global.models.TypeAuthModel

/**
 * The SDK's in-memory store of the stand, partner ID, OIDC stand and click-stream settings
 * (implemented by [StandRamStorage]).
 */
interface GeneralRamStorage : AppTokenStorage {
    val storedPartnerIdFlow: StateFlow<String?>
    val standFlow: StateFlow<StandName>
    val partnerIdFlow: StateFlow<String>
    /** Whether the bank app answered with a native account, so the button may sign in through it. */
    var isEnabled: Boolean
    /** The partner's web sign-in URL, the one analytics events report. */
    var webAuthUrl: String
    fun getPartnerId(): String
    fun savePartnerId(partnerID: String)
    fun saveStand(stand: StandName)
    fun saveOidcStand(otherStand: ValueHolder)
    fun saveClickStreamStands(stands: TypedCardOption)
    /** The user's id in the partner's system. */
    var userID: String?
    /** How the SDK signs in (the login manager takes it when it is created); null until set. */
    val authMode: TypeAuthModel?
    /** The app's distribution channel, as analytics report it. */
    fun setChanel(channel: String)
    /** The partner's main settings: clientID is saved as the partner id and stand as the stand; null leaves a value as it is. */
    fun setMainSettings(clientID: String?, userID: String?, partnerName: String?, partnerProfileUrl: String?, stand: StandName?)
    /** The partner's UI preferences, merged over the ones set before. */
    fun setUIPreferences(preferences: SIDPreferences)
}
