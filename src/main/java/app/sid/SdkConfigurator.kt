/*
 * Pushes partner settings into the SID SDK. configure sets the main settings with a profile URL
 * built from the active network config. It then applies the optional UI mode and preferences, and
 * finally sets preferences carrying an error type chosen from the stand. The extension function
 * below forwards a settings entity and a user id into configure.
 */
package app.sid

import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import app.partner.SidSettingEntity
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName
import sid.sdk.init.SID

class SdkConfigurator(private val networkConfigManager: NetworkConfigManager) {

    private fun buildElkUrl(): String {
        val baseUrl = networkConfigManager.getBaseUrl(networkConfigManager.activeConfig)
        // No separator is added, so a base URL ending in '/' yields '<base>user/sberid/elk';
        // without the trailing slash the path is glued onto the last segment.
        return "${baseUrl}user/sberid/elk"
    }

    /**
     * This is an exhaustive `when` with no else branch, so any new StandName value must be mapped
     * here before this compiles.
     */
    private fun mapErrorType(stand: StandName): SIDErrorTypes = when (stand) {
        StandName.CLOUD_IFT,
        StandName.ESA_IFT,
        StandName.DEV,
        StandName.DEV_SSL,
        StandName.TEST -> SIDErrorTypes.TYPE_1

        StandName.CLOUD_PSI,
        StandName.ESA_PSI,
        StandName.LOCAL,
        StandName.ppr,
        StandName.PPRSSL -> SIDErrorTypes.TYPE_2

        StandName.PROM,
        StandName.PROD -> SIDErrorTypes.NONE
    }

    fun configure(
        settings: SidSettingEntity,
        stand: StandName,
        clientId: String,
        userId: String = ""
    ) {
        val elkUrl = buildElkUrl()

        SID.Settings.setMainSettings(
            clientID = clientId,
            userID = userId,
            partnerName = settings.partnerName,
            partnerProfileUrl = elkUrl,
            stand = stand,
        )

        settings.ui?.let { ui ->
            SID.ELK.setUIMode(ui.colorMode)
            // UI preferences are applied only when ui is non-null and its preferences are
            // non-null.
            ui.preferences?.let { prefs ->
                SID.Settings.setUIPreferences(prefs)
            }
        }

        // All other preferences keep the SDK defaults
        SID.Settings.setUIPreferences(
            SIDPreferences(
                elkErrorType = mapErrorType(stand),
            )
        )
    }
}

/**
 * Configures the SDK for the app's settings; the settings' first field is the SID client id (see
 * AuthSidStartupModule) and [sbUuid] the partner user id.
 */
fun SdkConfigurator.configureSdk(config: SidSettingEntity, standName: StandName, sbUuid: String) {
    configure(settings = config, stand = standName, clientId = config.partnerName, userId = sbUuid)
}
