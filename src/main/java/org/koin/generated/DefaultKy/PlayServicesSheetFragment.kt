/*
 * Bottom sheet that shows a Compose loading screen, starts SMS retrieval when Google Play services
 * are available, and reports its dismissal to a caller. The view model is created lazily through
 * get() without synchronisation, so it should first be touched from one thread. Cancelling the
 * sheet cancels the app-token interactor's job. Dismissing it runs the callback set by
 * presentAppToken. Stopping it unregisters the shared SMS receiver.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class PlayServicesSheetFragment : SIDBottomSheetFragment() {

    private val viewModel: AppTokenViewModel by lazy(LazyThreadSafetyMode.NONE) { get<AppTokenViewModel>() }

    /** Called once the sheet has reported back (it is dismissed). */
    private var onAppTokenPresented: () -> Unit = {}

    /**
     * Only the latest callback is kept. If none was set, dismissal runs an empty lambda.
     */
    fun presentAppToken(onPresented: () -> Unit) {
        onAppTokenPresented = onPresented
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onAppTokenPresented()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the fragment has no context yet, the block ends early. Exceptions from the
        // availability check or from SmsRetrieverStarter are swallowed.
        runCatching {
            val context = this.context ?: return@runCatching null
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            ) {
                val smsStart = SmsRetrieverStarter(requireActivity())
                smsStart.invoke()
                return@runCatching true
            } else {
                return@runCatching false
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        viewModel.appTokenInteractor.job?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Back press and outside touches cannot cancel the sheet, and dragging is disabled, so
        // closing it is left to code.
        isCancelable = false
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        return ComposeView(context = requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // for a fragment follows its view rather than the fragment itself.
            setViewCompositionStrategy(strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { LoadingSsoSheetLambda(this@PlayServicesSheetFragment)() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(receiver = view) {
            super.onViewCreated(view, savedInstanceState)
            // Without a host activity nothing is started. Exceptions from the availability check
            // or the starter are ignored.
            val hostActivity = activity ?: return
            runCatching {
                val smsStart = SmsRetrieverActivityStarter(hostActivity)
                if (GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(hostActivity) == ConnectionResult.SUCCESS
                ) {
                    smsStart.invoke()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering a receiver that is not registered throws, so the failure is caught to keep
        // onStop from crashing.
        activity?.runCatching {
            unregisterReceiver(SmsRetrieverHelper.smsReceiver)
        }
    }
}
