/*
 * Continues a login from a URI inside a FragmentActivity, choosing the new-auth use cases or the
 * legacy SID.Login path by SID.Login.isNewAuth. In both paths, an initialized config store plus
 * SidLoginLauncher.isSidLoginAvailable() shows App2AppBottomSheetDialogFragment with the URI under
 * the "uri" argument. Otherwise the URI goes straight to a login handler. The nullable Boolean
 * result separates the bottom-sheet case from a direct hand-off.
 */
package sid.sdk.init

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.koin.generated.DefaultKy.App2AppBottomSheetDialogFragment
import org.koin.generated.DefaultKy.BottomSheetUriLogger
import org.koin.generated.DefaultKy.DiLogger2
import org.koin.generated.DefaultKy.LoginAppUriMessage
import org.koin.generated.DefaultKy.SidLoginLauncher

internal class LoginWithIdAction(
    private val activity: FragmentActivity,
    private val uri: Uri,
) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return if (SID.Login.isNewAuth) {
            val deps = SID.Login.authInitializer.interactor.loginWithIDUseCase
            if (deps.configInteractor.getConfigStore().initialized &&
                SidLoginLauncher.isSidLoginAvailable()
            ) {
                DiLogger2.log("LOGIN_CONTEXT", BottomSheetUriLogger(uri)())
                val fragmentManager = activity.supportFragmentManager
                val fragment = App2AppBottomSheetDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("uri", uri)
                fragment.arguments = bundle
                fragment.show(fragmentManager, "App2AppBottomSheetDialogFragment")
                // Returning null means the outcome is left to the shown bottom sheet, not decided
                // here.
                null
            } else {
                DiLogger2.log("LOGIN_CONTEXT", LoginAppUriMessage(uri)())
                deps.sidAuthFeatures.handleLoginUri(activity, uri)
                // The new-auth hand-off reports true once handleLoginUri returns.
                true
            }
        } else {
            val configStore = SID.Login.configInteractor.getConfigStore()
            if (configStore.initialized && SidLoginLauncher.isSidLoginAvailable()) {
                DiLogger2.log("LOGIN_CONTEXT", "App2AppBottomSheetDialogFragment - uri - $uri")
                val fragmentManager = activity.supportFragmentManager
                val fragment = App2AppBottomSheetDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("uri", uri)
                fragment.arguments = bundle
                fragment.show(fragmentManager, "App2AppBottomSheetDialogFragment")
                null
            } else {
                DiLogger2.log("LOGIN_CONTEXT", "LoginApp2App - uri - $uri")
                // The legacy result is whatever loginApp2App returns.
                SID.Login.loginApp2App(activity, uri)
            }
        }
    }
}
