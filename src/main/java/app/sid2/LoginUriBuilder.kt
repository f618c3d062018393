package app.sid2

import android.net.Uri
import app.sidauth.SidLoginParams
import sid.sdk.init.SID

class LoginUriBuilder {
    /**
     * Passes the encryption key fields separately, unchanged from the params.
     */
    fun buildLoginUri(entity: SidLoginParams): Uri {
        return SID.Login.createLoginUri(
            sberId = entity.sberId,
            client = entity.encryptionKey.client,
            encrKeyB64 = entity.encryptionKey.keyBase64,
            encrKeyId = entity.encryptionKey.keyId,
            encrKeyVer = entity.encryptionKey.keyVersion,
            promptType = entity.promptType,
            authType = entity.authType,
        )
    }
}
