/*
 * Shows the pay-in-parts order screen. Taps and the agreement checkbox go to BnplViewModel as
 * events, and the view model's flows are drawn into the binding. Each flow is collected in the
 * view's lifecycle scope, and only while the view is at least STARTED. Screen results and
 * pay-button enablement go up to the parent, but only when the parent is a BnplFragment; otherwise
 * they are dropped. bindClickListeners and observeViewModel both need the binding to exist.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import npi.spay.ViewBindingNullException

internal class BnplOrderFragment : BaseFragment<BnplViewModel, BnplOrderBinding>() {

    override fun createBinding(): BnplOrderBinding {
        return BnplOrderBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BnplViewModel> {
        return BnplViewModel::class.java
    }

    override fun bindClickListeners() {
        // A null binding throws ViewBindingNullException, so this may only run while the view
        // exists.
        val binding = binding ?: throw ViewBindingNullException
        binding.spayPayPartsBtn.setOnClickListener {
            viewModel.handleEvent(PayPartsClicked)
        }
        binding.spayCancelBtn.setOnClickListener {
            viewModel.handleEvent(CancelClicked)
        }
        binding.spayCardSelectionButton.setOnClickListener {
            viewModel.handleEvent(CardSelectionClicked)
        }
        // The local pay button follows the checkbox at once, before the view model hears of the
        // change.
        binding.spaySlobChckAgreementConditions.setOnCheckedChangeListener { _, isChecked ->
            binding.spayPayPartsBtn.isEnabled = isChecked
            viewModel.handleEvent(AgreementChecked(isChecked))
        }
    }

    /**
     * Each view keeps a single click or check listener, so binding again replaces the earlier
     * listeners rather than adding to them.
     */
    override fun rebindListeners() {
        bindClickListeners()
    }

    override fun loadCachedState() {
        // When sdkFeatureHolder is null, cachedState keeps its previous value.
        sdkFeatureHolder?.let{ holder ->
            cachedState = holder.stateStore.currentState()
        }
    }

    override fun observeViewModel() {
        val binding =
            binding ?: throw ViewBindingNullException
        // This is the threshold for every collector below: it pauses when the view drops below
        // STARTED and resumes on the next start.
        val state = Lifecycle.State.STARTED

        // filterNotNull keeps null emissions from reaching the binding handlers. offerText and
        // commissionState below are collected without this filter.
        val loadingState = viewModel.loadingState.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collect when the view stops and relaunches it afterwards,
            // so each restart subscribes to the flow again.
            viewLifecycleOwner.repeatOnLifecycle(state) {
                loadingState.collect {
                    binding.onLoadingStateChanged(it)
                }
            }
        }

        val commissionData = viewModel.commissionData.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                commissionData.collect {
                    binding.onCommissionDataReceived(it)
                }
            }
        }

        val screen = viewModel.screen.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                screen.collect {
                    // Only failure and success are acted on here; every other screen value falls
                    // to the empty branch.
                    when(it){
                        // Because of the safe cast, nothing happens when the parent is not a
                        // BnplFragment.
                        Screens.BNPL_FAILURE -> {
                            (parentFragment as? BnplFragment)?.onFailure()
                        }
                        Screens.BNPL_SUCCESS -> {
                            (parentFragment as? BnplFragment)?.onSuccess()
                        }
                        else -> {}
                    }
                }
            }
        }

        val payButtonEnabled = viewModel.payButtonEnabled.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                // This drives the parent's button, not spayPayPartsBtn, which the checkbox
                // listener sets.
                payButtonEnabled.collect { enable ->
                    (parentFragment as? BnplFragment)?.setPayButtonEnabled(enable)
                }
            }
        }

        val parts = viewModel.parts.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                parts.collect {
                    binding.onPartFetched(it)
                }
            }
        }

        val offerText = viewModel.offerText
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                offerText.collect {
                    binding.onOfferTextFetched(it)
                }
            }
        }

        val commissionState = viewModel.commissionState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                commissionState.collect {
                    binding.onCommissionFetched(it)
                }
            }
        }

    }

    internal companion object{
        const val INITIAL_STATE = 0
    }

}
