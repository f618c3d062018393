/*
 * Opens web authentication for a login URI by building a browser URI and starting the intent from
 * WebAuthIntentFactory. The new-auth path requires state and nonce in the query and sets them on
 * sidUriCreator before building. The legacy path copies them onto the manager, possibly as null.
 * In both paths, exceptions from building or launching are caught and reported as false.
 */
package sid.sdk.init

import android.app.Activity
import android.content.Context
import android.net.Uri
import org.koin.generated.DefaultKy.WebAuthIntentFactory

internal class LoginWithIdToWebViewAction(
    private val activity: Activity,
    private val uri: Uri,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return if (SID.Login.isNewAuth) {
            val context: Context = activity
            val authFeatures = SID.Login.authInitializer.interactor.loginWithNativeWebViewUseCase.authFeatures
            // A missing state or nonce throws IllegalStateException here, outside runCatching, so
            // it reaches the caller instead of becoming false.
            val state = uri.getQueryParameter("state")
                ?: error("state не задан, формируйте URI через метод SID.Login.createLoginUri()")
            val nonce = uri.getQueryParameter("nonce")
                ?: error("nonce не задан, формируйте URI через метод SID.Login.createLoginUri()")
            val uriCreator = authFeatures.sidUriCreator
            uriCreator.state = state
            uriCreator.nonce = nonce

            runCatching {
                val resolvedUri = authFeatures.browserUriBuilder.buildUri(uri)
                context.startActivity(WebAuthIntentFactory.createWebAuthIntent(context, resolvedUri))
            }.isSuccess
        } else {
            val manager = SID.Login.manager
            val context: Context = activity
            manager.expectedState = uri.getQueryParameter("state")
            manager.nonce = uri.getQueryParameter("nonce")
            runCatching {
                val webUri = manager.buildAuthUri(uri)
                context.startActivity(WebAuthIntentFactory.createWebAuthIntent(context, webUri))
            }.isSuccess
        }
    }
}
