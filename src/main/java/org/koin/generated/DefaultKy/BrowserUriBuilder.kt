package org.koin.generated.DefaultKy

import android.net.Uri
import sid.sdk.global.models.TypeAuthModel

/**
 * Turns the partner's login Uri into the SDK's web sign-in Uri: scheme, authority and path of the
 * stand's web-auth URL, the Uri's own query kept, the code flow and the login's auth type added.
 */
class BrowserUriBuilder(
    private val ramStorage: GeneralRamStorage,
    private val authState: ApiClient,
    private val configInitializer: ConfigInitializer,
) : SidUriCreator {
    override fun buildUri(uri: Uri): Uri {
        val sidUri = Uri.parse(ramStorage.webAuthUrl)
        return uri.buildUpon()
            .scheme(sidUri.scheme)
            .encodedAuthority(sidUri.authority)
            .encodedPath(sidUri.path)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("auth_type", (authState.currentAuthType() ?: TypeAuthModel.APP_2_WEB).type)
            .build()
    }
}
