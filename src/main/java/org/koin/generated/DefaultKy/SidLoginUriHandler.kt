package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri
import sid.sdk.global.models.StandName
import sid.sdk.global.models.TypeAuthModel

class SidLoginUriHandler(
    val sidAuthFeatures: LoginLauncher
) {

    /**
     * Обрабатывает URI авторизации. При включённом OIDC сохраняет state и nonce из URI,
     * а на стендах, кроме PROM, подменяет схему, хост и путь URI на заданные в конфигурации.
     */
    fun handleRedirect(
        context: Context,
        uri: Uri
    ): Boolean {
        // The cast assumes the only LoginLauncher implementation is SidLoginHandler; any other one
        // throws ClassCastException.
        val features = sidAuthFeatures as SidLoginHandler
        val authMode = features.generalRamStorage.authMode
        if (authMode != TypeAuthModel.OIDC_2_APP && authMode != TypeAuthModel.OIDC_2_WEB) {
            features.handleLoginUri(context, uri)
            return true
        }
        // Both state and nonce must be in the URI; a missing one throws IllegalStateException
        // before any session state changes.
        val state = checkNotNull(uri.getQueryParameter("state")) {
            "state не задан, формируйте URI через метод SID.Login.createLoginUri()"
        }

        val nonce = checkNotNull(uri.getQueryParameter("nonce")) {
            "nonce не задан, формируйте URI через метод SID.Login.createLoginUri()"
        }

        features.authRamStorage.saveStateAndNonce(state, nonce)
        val typeAuthModel = TypeAuthModel.OIDC_2_APP
        features.authRamStorage.setAuthType(typeAuthModel)

        // Auth type and session values are set before launching, so the callback can be matched
        // against this state and nonce.
        ServiceDependencyResolver.INSTANCE().clearAuthData()

        features.authAnalytic.sendAuthModelEvent(typeAuthModel)
        // Only scheme, authority and path are replaced; the query, including state and nonce, and
        // the fragment stay from the incoming URI.
        val result = if ((features.generalRamStorage as StandRamStorage).currentStand != StandName.PROM) {
            val b = uri.buildUpon()
            val uri2 = Uri.parse(
                features.configInteractor.storeConfig.oidcWebUrl
            )
                .buildUpon()
                .build()
            b.scheme(uri2.scheme)
            // Authority and path are passed in decoded form to the encoded setters, so characters
            // needing escapes would not be re-encoded.
            b.encodedAuthority(uri2.authority)
            b.encodedPath(uri2.path)
            b.build()
        } else {
            uri
        }
        return features.tryOpenLoginUri(context, result)
    }

}
