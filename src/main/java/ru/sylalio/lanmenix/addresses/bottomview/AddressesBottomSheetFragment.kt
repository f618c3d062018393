/*
 * Shows an address list in a bottom sheet and connects it to a view model that Koin builds from
 * the fragment arguments "mode", "region_id" and "selected_address_id". The view model's state
 * flow drives what is visible. Its one-shot selection events become fragment results, a child edit
 * sheet, a popup or dismissal. The binding and adapter exist only between createContentView and
 * onDestroyView. On dismiss the address service is cleared and a Unit result is sent through the
 * navigator's result buffer.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import addressdata.AddressService
import address.bottomview.AddressListAdapter
import addressresources.DrawableIds
import addresses.state.AddressesListState
import analytics.ScreenEvent
import ui.bottomsheet.BaseBottomSheetDialog
import app.checkout.events.CheckoutEvent
import app.ui.binding2.BottomSheetListBinding
import app.dialog.DialogFactory
import fragments.findRootFragment
import fragments.getFragment
import loading.LoadingIndicator
import logging.ScreenTracker
import navigation.boundChildNavigator
import ui.popup.MessagePopup
import resources.Drawables
import resources.ListDividerDecoration
import resources.Strings
import app.navigation4.ResultEvent
import ru.sylalio.lanmenix.addresses.editaddress.EditAddressBottomSheetFragment

class AddressesBottomSheetFragment : BaseBottomSheetDialog() {

    companion object

    // Dependencies
    //region Dependencies
    private val tracker: ScreenTracker by inject()

    private val loadingIndicator: LoadingIndicator by inject()

    private val addressService: AddressService by inject()

    private val navigator by boundChildNavigator()

    /**
     * Built lazily on first access, so the arguments must be in place before then; createArgs
     * supplies the parameters in positional order.
     */
    private val viewModel: AddressesBottomSheetViewModel by viewModel { createArgs() }
    //endregion

    private var adapter: AddressListAdapter? = null

    private var binding: BottomSheetListBinding? = null

    /**
     * The -1 fallbacks apply only when the whole arguments bundle is null; Bundle.getInt on a
     * present bundle returns 0 for a missing key, so an absent region id arrives as 0.
     */
    private fun createArgs(): ParametersHolder = parametersOf(
        arguments.getModeKey("mode"),
        arguments?.getInt("region_id") ?: -1,
        arguments?.getInt("selected_address_id") ?: -1
    )
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    // Lifecycle
    //region Lifecycle
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): View {
        // Runs on every content-view creation, so recreating the view logs the screen again.
        tracker track ScreenEvent("AddressesBottomSheetFragment")

        binding = BottomSheetListBinding.inflate(inflater, container, false)

        // Lifecycle Management
        lifecycle.addObserver(viewModel as LifecycleObserver)

        // Repeat for State Observation
        val stateFlow = viewModel.state
        // Tied to the view lifecycle, so collection ends with the view; while RESUMED the view and
        // binding exist, which makes requireBinding safe inside the collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stateFlow.collect { state ->
                    renderState(requireBinding(), state)
                }
            }
        }

        // Repeat for Event Observation
        val eventFlow = viewModel.events
        // Null wrappers and wrappers with null content are skipped; only non-null selections reach
        // handleEvent.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventFlow.collect { wrapper ->
                    val selection = wrapper?.content
                    if (selection != null) {
                        handleEvent(selection)
                    }
                }
            }
        }

        // The divider is added only when both the context and the drawable resolve; otherwise the
        // list shows without dividers.
        val context = context
        if (context != null) {
            val drawable = ContextCompat.getDrawable(context, DrawableIds.ICON_ID)
            if (drawable != null) {
                requireBinding().bottomSheetRecyclerView.also {
                    val decorator = ListDividerDecoration(context, RecyclerView.VERTICAL)
                    decorator.setDivider(drawable)
                    it.addItemDecoration(decorator)
                }
            }
        }
        requireBinding().frameLayout.setOnClickListener { view -> onAddClick(view) }

        // A missing mode or a null bundle falls back to CHANGE_ADDRESS, while a string that
        // matches no CheckoutEvent name makes valueOf throw IllegalArgumentException.
        val mode = arguments.getModeKey("mode")

        applyModeTitle(mode)

        // This is where results from the edit sheet opened in handleEvent arrive. A non-empty
        // edited string reloads the list; otherwise a true close flag dismisses. If both are set,
        // only the reload happens, and a missing flag reads as false.
        getFragment().setFragmentResultListener(AddressesDelegate.KEY_EDITED_KEY) { _,
            result ->
            val keyResult: String? =
                result.getString("KEY_EDITED_ADDRESS")
            val booleanKeyResult =
                result.getBoolean(EditAddressDelegate.ADDRESS_BOTTOM_SHEET_KEY)
            if (keyResult != null && keyResult.isNotEmpty()) {
                viewModel.loadAddresses()
            } else if (booleanKeyResult) {
                dismiss()
            }
        }

        return requireBinding().root
    }

    private fun applyModeTitle(mode: CheckoutEvent) {
        // The when covers all three modes with no else. The resolved string, not a resource id, is
        // used as both the content description and the title.
        val titleResId = when (mode) {
            CheckoutEvent.CHANGE_ADDRESS -> getString(Strings.addressesChangeTitle)
            CheckoutEvent.REGION_CHANGED -> getString(Strings.addressesRegionChangedTitle)
            CheckoutEvent.CHECKOUT -> getString(Strings.addressesCheckoutTitle)
        }
        requireBinding().contentLayout.contentDescription = titleResId
        setTitle(titleResId)
        setTitleVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and nulling the field means the next view's first list state
        // creates a fresh adapter in submitAddresses.
        binding?.bottomSheetRecyclerView?.adapter = null
        adapter = null
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The clear runs as a coroutine in the fragment's lifecycle scope, while the close result
        // below is sent synchronously.
        lifecycleScope.launch {
            addressService.clearAddresses()
        }
        // Tell the parent screen that the sheet was closed
        navigator.resultBuffer()
            .channel(Unit::class.java.name, FRAGMENT_RESULT_KEY)
            .send(ResultEvent(Unit))
    }
    //endregion

    // Private Functions
    //region Private Functions
    // Rendering
    //region Rendering
    private fun renderState(binding: BottomSheetListBinding, state: AddressListState) {
        // The user can cancel the sheet only while state.loading is true.
        this.isCancelable = state.loading
        var currentState = state
        when (currentState) {
            // Initial or hidden state: only the spinner is visible, with the list group gone.
            AddressListState.AddressListHidden -> {
                binding.progressBar.showProgressBar()
                binding.group.visibility = View.GONE
            }

            is AddressListState.ShowList -> {
                submitAddresses(binding, currentState.listState)
                binding.group.visibility = View.VISIBLE
                binding.progressBar.hideProgressBar()

                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }

            is AddressListState.ChangeRegionLoading -> {
                // Unlike ShowList, the current list stays visible while the spinner runs, so the
                // old addresses remain on screen during a region change.
                submitAddresses(binding, currentState.listState)
                binding.group.visibility = View.VISIBLE
                binding.progressBar.showProgressBar()

                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
    //endregion

    // Helpers / Data Prep
    //region Helpers / Data Prep
    private fun Bundle?.getModeKey(key: String): CheckoutEvent =
        this?.getString(key)?.let { CheckoutEvent.valueOf(it) } ?: CheckoutEvent.CHANGE_ADDRESS

    /**
     * The adapter is created on the first list state of each view, and reused after that. Later states
     * only submit a new list.
     */
    private fun submitAddresses(binding: BottomSheetListBinding, state: AddressesListState) {
        if (adapter == null) {
            val newAdapter = AddressListAdapter(viewModel)
            adapter = newAdapter
            binding.bottomSheetRecyclerView.adapter = newAdapter
        }
        // Each state submits its whole address list; the adapter does not merge lists.
        adapter?.submitList(state.addresses)
    }

    /**
     * Throws NullPointerException if called before createContentView or after onDestroyView.
     */
    private fun requireBinding(): BottomSheetListBinding =
        binding!!
    //endregion
    //endregion

    // Event Handling
    //region Event Handling
    // Click Handlers
    //region Click Handlers

    private fun onAddClick(view: View) {
        viewModel.onSubmit()
    }

    //endregion

    private fun handleEvent(event: AddressSelection) {
        when (event) {
            is AddressSelection.AddressNone -> loadingIndicator.isLoading = true

            is AddressSelection.AddressChosen -> {
                // Chosen and deselect both use KEY_CHANGE_KEY. A chosen address carries
                // KEY_SELECTED_ADDRESS_ID and closes the sheet; a deselect sends an empty bundle
                // and keeps it open, so the receiver tells them apart by whether the id is
                // present.
                setFragmentResult(
                    AddressesDelegate.KEY_CHANGE_KEY,
                    bundleOf(
                        AddressesDelegate.KEY_SELECTED_ADDRESS_ID to event.address.id,
                    ),
                )
                dismiss()
            }

            is AddressSelection.AddressDeselect -> {
                setFragmentResult(
                    AddressesDelegate.KEY_CHANGE_KEY,
                    bundleOf(),
                )
            }

            is AddressSelection.AddressClearAll -> {
                // The popup uses the root fragment's view as its parent and the root fragment's
                // lifecycle scope, not this sheet's.
                val root = findRootFragment(this).run {
                    requireView() as ViewGroup to lifecycleScope
                }
                MessagePopup.Builder(
                    rootView = root.first,
                    lifecycleScope = root.second,
                ).run {
                    setTitle(getString(Strings.addressesPopupTitle))
                    setMessage(getString(Strings.addressesPopupMessage))
                    setImageId(Drawables.addressesPopupImage)
                    build()
                }.show {}
            }

            is AddressSelection.AddressReset -> {
                dismiss()
            }

            is AddressSelection.ShowEditAddress -> {
                // The edit sheet is opened as a child through the bound navigator. It reports back
                // through the listener registered in createContentView.
                navigator.navigate(
                    DialogFactory.create(EditAddressDelegate.KEY_BOTTOM_SHEET_TAG) {
                        EditAddressBottomSheetFragment.newInstance(event.address)
                    },
                )
            }
            is AddressSelection.ShowMapFromParent -> {
                // bundleOf accepts only types a Bundle can hold, such as Parcelable or
                // Serializable, so the address type must be one of these or this call throws
                // IllegalArgumentException.
                setFragmentResult(
                    AddressesDelegate.KEY_RESULT,
                    bundleOf(
                        AddressesDelegate.KEY_ADDRESS_TO_EDIT to event.address
                    )
                )
                dismiss()
            }
        }
    }
    //endregion
}

/**
 * The channel name under which onDismiss sends the closed-sheet result.
 */
private val FRAGMENT_RESULT_KEY: String get() = "AddressesBottomSheetFragment"

/**
 * Result keys shared with the screens on the other side of the fragment results; their string
 * values must match what those screens read and write.
 */
private object AddressesDelegate {
    const val KEY_EDITED_KEY: String = "KEY_IS_ADDRESS_EDITED"

    const val KEY_CHANGE_KEY: String = "KEY_CHANGE_ADDRESS"

    const val KEY_RESULT: String = "KEY_OPEN_MAP_WITH_ID"

    const val KEY_ADDRESS_TO_EDIT: String = "KEY_ADDRESS_TO_EDIT"

    const val KEY_SELECTED_ADDRESS_ID = "KEY_SELECTED_ADDRESS_ID"
}

/**
 * The close flag read in the edit-result listener, and the tag passed to DialogFactory for the
 * edit sheet.
 */
private object EditAddressDelegate {
    const val ADDRESS_BOTTOM_SHEET_KEY: String = "KEY_CLOSE_BOTTOM_SHEET"

    const val KEY_BOTTOM_SHEET_TAG: String = "EditAddressBottomSheetFragment"
}
