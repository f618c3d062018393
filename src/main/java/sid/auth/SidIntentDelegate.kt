/*
 * Forwards intents received as SidSettingsActions to SidAuthApi.handleIntent without changing
 * them.
 */
package sid.auth

import android.content.Intent
import auth.session.SidSettingsActions

internal class SidIntentDelegate(
    private val api: SidAuthApi,
) : SidSettingsActions {

    override fun handleIntent(intent: Intent) {
        api.handleIntent(intent)
    }
}
