package org.koin.generated.DefaultKy

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import sid.sdk.auth.R
import sid.sdk.init.SID

/**
 * The SDK's app-to-app sheet, shown by [sid.sdk.init.LoginWithIdAction] when the bank app can take the
 * sign-in: its login link comes in the "uri" argument. The primary button hands the link to the bank
 * app, the secondary one signs in on the SDK's web page; both, and the close button, dismiss the sheet.
 */
class App2AppBottomSheetDialogFragment : SIDBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val uri = requireArguments().getParcelable<Uri>("uri") ?: Uri.EMPTY
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                App2AppBottomSheetDialog(
                    titleText = getString(R.string.sid_app2app_title),
                    descriptionText = getString(R.string.sid_app2app_description),
                    primaryButtonText = getString(R.string.sid_app2app_primary_button),
                    primaryButtonClick = {
                        SID.Login.loginApp2App(requireActivity(), uri)
                        dismiss()
                    },
                    secondaryButtonText = getString(R.string.sid_app2app_secondary_button),
                    secondaryButtonClick = {
                        SID.Login.loginWithIDToWebView(requireActivity(), uri)
                        dismiss()
                    },
                    closeClick = { dismiss() },
                )
            }
        }
    }
}
