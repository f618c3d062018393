/*
 * Reads the SID login result from an Intent through the SDK's login helper.
 */
package app.sid

import android.content.Intent
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.init.SID

class AuthResultExtractor {

    fun getAuthResult(intent: Intent): SIDResultModel = SID.Login.getIDAuthResult(intent)

}
