package common

import app.network.NetworkConfig
import app.pelsara.UserRepository
import installment.datasource.PersonalPromoCodeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The user's shared session data over the app's repositories: what was loaded or set for the
 * signed-in user is dropped at logout, so the next user starts clean.
 */
class CommonRepositoryImpl(
    private val userRepository: UserRepository,
    private val personalPromoCodes: PersonalPromoCodeRepository,
    private val networkConfig: NetworkConfig,
    private val appScope: CoroutineScope,
) : CommonRepository {

    /** The user's personal promo codes and the counted messages. */
    override fun clearUserCache() {
        userRepository.invalidateUnreadMessages()
        appScope.launch { personalPromoCodes.clearPromoCodes() }
    }

    /** The per-user choices kept on the device: saving cards, the forced-logout check, the pending phone request. */
    override fun clearUserSettings() {
        userRepository.setSaveCardEnabled(false)
        userRepository.setForcedLogoutChecked(false)
        userRepository.setTopicsPhoneRequestPending(false)
    }

    override fun clear() {
        clearUserCache()
        clearUserSettings()
    }

    override fun getHeaders(): Map<String, String> = networkConfig.headers()
}
