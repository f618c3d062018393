/*
 * Passes the given header map to SID as network headers inside a preferences object that holds
 * only those network settings.
 */
package app.sid2

import sid.sdk.global.models.SIDNetwork
import sid.sdk.global.models.SIDPreferences
import sid.sdk.init.SID

class SidHeadersConfigurator {
    fun setNetworkHeaders(headers: Map<String, String>) {
        SID.Settings.setUIPreferences(
            preferences = SIDPreferences(
                network = SIDNetwork(
                    headersELK = headers,
                ),
            ),
        )
    }
}
