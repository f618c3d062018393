package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.StateFlow
import sid.sdk.global.models.StandName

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
}
