/*
 * Shows the no-card screen: the cancel button sends NoCardCancelClickEvent to the view model, the
 * shell config comes from the SDK component, and two lifecycle-bound collectors route screen state
 * to handleState and non-null content to render.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class NoCardFragment : BaseFragment<NoCardViewModel, NoCardBinding>() {

    override fun createBinding(): NoCardBinding = NoCardBinding.inflate(layoutInflater)

    override fun viewModelClass(): Class<NoCardViewModel> = NoCardViewModel::class.java

    override fun setupListeners() {
        // Set OnClickListener on mb_cancel
        binding.cancelButton.setOnClickListener {
            viewModel.onEvent(NoCardCancelClickEvent)
        }
    }

    /**
     * If SdkHolder.component is null, shellConfig keeps whatever value it already had.
     */
    override fun setupAppearance() {
        // Take the shell config from the SDK component when it is available
        SdkHolder.component?.let { component ->
            shellConfig = component.shellPresenterApi.config()
        }
    }

    override fun observeState() {
        val binding = binding
        val screenState = viewModel.screenState
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // The collection is cancelled when the view drops below STARTED and relaunched each
            // time it returns there.
            repeatOnLifecycle(state) {
                screenState.collect { handleState(it) }
            }
        }
        // Null content is dropped, so render never receives null; the binding captured above is
        // used for every render.
        val contentState = viewModel.contentState.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                contentState.collect { binding.render(it) }
            }
        }
    }

}
