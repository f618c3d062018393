package app.payment

import androidx.viewbinding.ViewBinding

/**
 * Base for fragments that forward [onStart]/[onStop] to the view model as [OnStartEvent]/[OnStopEvent].
 */
abstract class BaseViewModelFragment<VM : BaseViewModel, B : ViewBinding> : BaseFragment<VM, B>() {

    final override fun onStart() {
        super.onStart()

        // The view model is told about start only after the fragment has started.
        viewModel.handleEvent(OnStartEvent)
    }

    final override fun onStop() {
        // Stop is sent before super.onStop, so the view model sees it while the fragment is still
        // started.
        viewModel.handleEvent(OnStopEvent)

        super.onStop()
    }

}
