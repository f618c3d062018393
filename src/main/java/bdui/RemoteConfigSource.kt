/*
 * Returns the raw, unparsed string stored in remote config under the RC_MAIN_SCREEN_UI key.
 */
package bdui

import app.config.RemoteConfig
import app.config.RemoteConfigKey

class RemoteConfigSource(private val remoteConfig: RemoteConfig) {
    fun getMainScreenUi(): String {
        return remoteConfig.getString(RemoteConfigKey.RC_MAIN_SCREEN_UI)
    }
}
