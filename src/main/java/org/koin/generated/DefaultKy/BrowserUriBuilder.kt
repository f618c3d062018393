package org.koin.generated.DefaultKy

import android.net.Uri
import sid.sdk.global.models.TypeAuthModel

/**
 * Turns the partner's login Uri into the SDK's web sign-in Uri: scheme, authority and path of the
 * stand's web-auth URL, the Uri's own query kept, the code flow and the login's auth type added.
 */
class BrowserUriBuilder(
    private val instance: GeneralRamStorage,
    private val instance1: ApiClient,
    private val instance2: ConfigInitializer,
) : SidUriCreator {
    override fun buildUri(uri: Uri): Uri {
        val sidUri = Uri.parse(instance.webAuthUrl)
        return uri.buildUpon()
            .scheme(sidUri.scheme)
            .encodedAuthority(sidUri.authority)
            .encodedPath(sidUri.path)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("auth_type", (instance1.currentAuthType() ?: TypeAuthModel.APP_2_WEB).type)
            .build()
    }
}
