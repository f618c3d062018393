/*
 * Shows a bottom sheet dialog for editing one address string, which is read from the arguments and
 * passed to a Koin view model. createContentView inflates the binding, wires the address fields
 * and buttons to the view model, and starts collectors that render state and handle events while
 * resumed. Every closing path that reports back posts a fragment result under
 * "KEY_IS_ADDRESS_EDITED" on `fragment` and then calls dismiss. onViewCreated also listens for an
 * "address" result from the router's result buffer, and onDestroyView drops the view references.
 */
package ru.sylalio.lanmenix.addresses.editaddress

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import userinfo.UserInfoLink
import app.resources2.AppStyles
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.navigation.findRootFragment
import app.navigation.fragment
import app.navigation.router
import app.ui.binding2.AddressFormBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import feature.address.AddressFieldsSources
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import events.ScreenEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ui.bottomsheet.BaseBottomSheetDialog
import ui.popup.MessagePopup

internal class EditAddressBottomSheetFragment : BaseBottomSheetDialog() {
    /**
     * Non-null view of _binding. It throws a NullPointerException if read before createContentView
     * sets it or after onDestroyView clears it.
     */
    private val binding: AddressFormBinding get() = _binding!!
    private val analytics by inject<Logger>()

    /**
     * The parameter lambda runs when the view model is first created, so the address argument must
     * already be in the fragment's arguments by then.
     */
    private val viewModel: EditAddressSheetViewModel by viewModel(parameters = { readAddressArgument() })

    private var _binding: AddressFormBinding? = null
    private var contentView: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private fun onConfirmClick(view: View) {
        viewModel.selectAddress()
    }

    private fun onSubmitClick(view: View) {
        viewModel.onSaveClicked()
    }

    /**
     * Finds the Material sheet container and sets its peek height to the full measured height, so
     * the collapsed sheet shows all of its content. If the container is not found,
     * bottomSheetBehavior stays null and renderState skips the expansion.
     */
    private fun onSheetShown(bottomSheet: Dialog, dialogInterface: DialogInterface) {
        contentView = bottomSheet.findViewById(R.id.design_bottom_sheet)
        contentView?.let {
            bottomSheetBehavior = BottomSheetBehavior.from(it)
            bottomSheetBehavior?.peekHeight = it.height
        }
    }

    private fun handleEvent(event: EditAddressEvent) {
        when (event) {
            is EditAddressEvent.Close -> {
                // A blank address such as "  " closes the sheet without posting any result.
                if (event.address.isNotBlank()) {
                    fragment.setFragmentResult(
                        "KEY_IS_ADDRESS_EDITED",
                        bundleOf("KEY_EDITED_ADDRESS" to event.address)
                    )
                    dismiss()
                } else {
                    dismiss()
                }
            }
            is EditAddressEvent.ChangeOnMap -> {
                // Moving to the map sends a close flag instead of an address.
                fragment.setFragmentResult(
                    "KEY_IS_ADDRESS_EDITED",
                    bundleOf("KEY_CLOSE_BOTTOM_SHEET" to true)
                )
                dismiss()
            }

            EditAddressEvent.EditAddressDismiss -> {
                // The popup is attached to the root fragment's view and scope, so it is not tied
                // to this dialog's lifecycle. requireView throws if the root fragment has no view.
                val rootFragment = findRootFragment()
                MessagePopup.Builder(rootFragment.requireView() as ViewGroup, rootFragment.lifecycleScope).apply {
                    setTitle(getString(StringRes.address_popup_title))
                    setMessage(getString(StringRes.address_popup_message))
                    setImageId(DrawableIds.address_popup_image)
                }.build().show {}
            }
        }
    }

    private fun renderState(binding: AddressFormBinding, uiState: UserInfoLink) {
        setTitle(uiState.address)
        setRightButtonImage(DrawableIds.ic_delete_address)
        setRightButtonVisible(true)
        setLeftButtonVisible(true)
        setTitleVisible(true)

        if (uiState.isLoading) binding.progressBar.showProgressBar()
        else binding.progressBar.hideProgressBar()

        // Every state emission forces the sheet back to the expanded state.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindSources(binding: AddressFormBinding, viewModel: EditAddressSheetViewModel) {
        binding.addressFields.setSources(
            AddressFieldsSources(
                lifecycleOwner = viewLifecycleOwner,
                street = viewModel.street,
                loading = viewModel.loading,
                entrance = viewModel.entrance,
                building = viewModel.house,
                apartment = viewModel.apartment,
                floor = viewModel.floor,
                locked = viewModel.isLocked,
            )
        )
    }

    private fun readAddressArgument(): ParametersHolder {
        // A missing bundle or key yields "", so the view model always receives a non-null string.
        val address = arguments?.getString(KEY_ADDRESS).orEmpty()

        return parametersOf(address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppStyles.bottom_sheet_dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { onSheetShown(this, it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val resultFlow = router.resultBuffer
            .getResultFlow<String>(String::class.java.name, "address")
        // Clears any result already buffered so that an older result is not replayed to this new
        // view.
        resultFlow.resetReplayCache()
        resultFlow
            .onEach { result ->
                val address = result.content
                if (address != null) {
                    // Suspends handling until the view is resumed, so the result is posted and the
                    // sheet dismissed only while it is in the foreground.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // A blank address is sent as null, so for example "" ends up as
                        // KEY_EDITED_ADDRESS = null.
                        val actualAddress = address.ifBlank { null }
                        fragment.setFragmentResult(
                            requestKey = "KEY_IS_ADDRESS_EDITED",
                            result = bundleOf("KEY_EDITED_ADDRESS" to actualAddress),
                        )
                        dismiss()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        analytics.log(ScreenEvent("EditAddressBottomSheetFragment"))
        _binding = AddressFormBinding.inflate(inflater, container, false)

        // State is collected on the view lifecycle, so the collector stops with the view and never
        // touches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect {
                    renderState(binding, it)
                }
            }
        }
        // Events are collected on the fragment lifecycle and handled only while it is resumed.
        // Wrappers whose content is null are skipped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect { event ->
                    event?.content?.let { handleEvent(it) }
                }
            }
        }

        bindSources(binding, viewModel)

        // The header's left button resets the search and the right button submits the address.
        setLeftClickListener(viewModel::resetSearch)
        setRightClickListener(viewModel::submitAddress)

        // Tapping the title confirms the selection, while the submit button saves the edits.
        binding.titleText.setOnClickListener { onConfirmClick(it) }
        binding.submitButton.setOnClickListener { onSubmitClick(it) }

        return binding.root
    }

    companion object Factory {
        private const val KEY_ADDRESS = "address_to_edit"
        /**
         * Stores the address under KEY_ADDRESS, the same key that readAddressArgument reads back.
         */
        fun newInstance(address: String): EditAddressBottomSheetFragment {
            val fragment = EditAddressBottomSheetFragment()
            val args = Bundle()
            args.putString(KEY_ADDRESS, address)
            fragment.arguments = args
            return fragment
        }
    }
}
