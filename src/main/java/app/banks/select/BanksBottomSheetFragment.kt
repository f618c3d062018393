/*
 * Shows a bottom sheet of banks and reports the user's choice to the fragment that opened it. The
 * banks arrive in the fragment arguments and are handed to the view model in onCreateView. While
 * the view is resumed, each non-null state from the view model is drawn into the shared
 * ChipsAdapter by BankViewStateRenderer. Clicks come back from the adapter's event flow. A bank
 * click posts a fragment result with that bank's schema and closes the sheet, or shows a popup
 * when the bank's app is not installed. The another-bank row posts its own result and closes the
 * sheet.
 */
package app.banks.select

import events.ScreenEvent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.resources2.DrawableIds
import app.resources2.ViewIds
import app.decor.ChipsAdapter
import app.decor.DividerDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation8.findRootFragment
import app.resources2.StringRes
import checkout.bank.items.AnotherBanksClickEvent
import checkout.bank.items.BankClickEvent
import checkout.bank.items.BankItemBinder
import checkout.bank.items.BankViewStateRenderer
import checkout.bank.items.FooterItemBinder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import databinding.BottomSheetBanksBinding
import app.image.ImageLoader2 as ImageLoader
import logging.Logger
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import listevents.ListEvent as AdapterEvent
import ui.bottomsheet.BaseBottomSheetDialog
import ui.popup.MessagePopup
import v4.BundlesKt

class BanksBottomSheetFragment : BaseBottomSheetDialog() {

    private val analyticsTracker: Logger by inject()
    private val bankManager: ImageLoader by inject()
    private val bankSelector: QrPaymentViewModel by viewModel()
    private val initialBanks: List<BankSchema> by lazy {
        // Read on first access, in onCreateView; missing arguments or a value that is not a List
        // give an empty list.
        arguments?.get(KEY_INITIAL_BANKS) as? List<BankSchema> ?: listOf()
    }

    private var progressDialog: MessagePopup? = null

    private val adapter: ChipsAdapter = ChipsAdapter()
    private val stateRenderer = BankViewStateRenderer(bankManager)
    private var binding: BottomSheetBanksBinding? = null

    /**
     * Valid only between createContentView and onDestroyView; reading it outside that span throws.
     */
    private val viewBinding: BottomSheetBanksBinding get() = binding!!

    private fun onViewStateChanged(viewState: BankViewState) {
        // The view lifecycle's scope is cancelled when the view is destroyed, so anything the
        // renderer starts in it ends with the view.
        stateRenderer.render(viewLifecycleOwner.lifecycleScope, viewState, adapter)
    }

    private fun observeViewState() {
        val state = bankSelector.state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below it; on the next resume the flow is collected again, and null states are
            // skipped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                state.collect { viewState ->
                    viewState?.let { onViewStateChanged(it) }
                }
            }
        }
    }

    private fun onListClickEvent(event: AdapterEvent) {
        when (event) {
            is BankClickEvent -> {
                // The schema may be null; selectBank passes it on unchanged to the install check.
                val schema = event.model.bank.bankSchema
                selectBank(schema)
            }

            is AnotherBanksClickEvent -> dismissWithAnotherBank()

            else -> Unit
        }
    }

    private fun dismissWithAnotherBank() {
        // The result carries no data; the listener only needs the RESULT_ANOTHER_BANKS key.
        setFragmentResult(RESULT_ON_CLICK_ANOTHER_BANKS, BundlesKt.emptyBundle())
        dismiss()
    }

    private fun selectBank(schema: String?) {
        // activity is null when the fragment is detached, and it is passed through as is.
        if (bankSelector.isBankAppInstalled(schema, activity)) {
            setFragmentResult(
                RESULT_ON_SELECT_BANK_FOR_SBP,
                BundlesKt.bundleOf(KEY_SELECT_BANK_SCHEMA to schema)
            )
            dismiss()
        } else {
            // The sheet stays open so the user can pick another bank.
            showAlertDialog(getString(StringRes.bankAppNotInstalled))
        }
    }

    private fun showAlertDialog(message: String) {
        // Any earlier popup is closed first, so at most one popup from this sheet is open, and the
        // field always holds the latest one.
        progressDialog?.dismiss2()

        // The popup is built on the root fragment's view and scope, not on this sheet's;
        // requireView throws if the root fragment has no view.
        val rootFragment = findRootFragment()
        progressDialog = MessagePopup.Builder(
            rootFragment.requireView() as ViewGroup,
            rootFragment.lifecycleScope,
        ).run {
            setMessage(message)
            setFocusable(false)
            build()
        }

        progressDialog?.show { }
    }

    private fun setupRecyclerView() {
        // Shimmering is turned off because the banks are already known when the list is built.
        adapter.setIsShimmering(false)
        adapter.addBinders(BankItemBinder(), FooterItemBinder())
        // Clicks are collected in the view's scope, so they stop when the view is destroyed and
        // start again in the next setup.
        adapter.events().onEach(::onListClickEvent).launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.recyclerView.apply {
            val dividerDrawable: Drawable? = ContextCompat.getDrawable(context, DrawableIds.bankDivider)

            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            // Draws a divider only between two adjacent bank items. Bank items get SPACING (8) in
            // the last two offset slots, and the another-bank item gets SPACING * 2 = 16 in the
            // third slot.
            addItemDecoration(
                DividerDecoration().setDivider(
                    dividerDrawable,
                    SPACING,
                    0,
                    DividerDecoration.DividedPair(ViewIds.bankItem, ViewIds.bankItem, true)
                ).setOffsetsFor(
                    0,
                    0,
                    SPACING,
                    SPACING,
                    ViewIds.bankItem,
                ).setOffsetsFor(
                    0,
                    0,
                    SPACING * 2,
                    0,
                    ViewIds.anotherBankItem
                )
            )

            isNestedScrollingEnabled = false
            adapter = this@BanksBottomSheetFragment.adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so a recreated view gives the view model the argument list
        // again.
        bankSelector.setBanks(initialBanks)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The binding is dropped so the fragment holds no reference to a destroyed view.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleVisible(true)
        setTitleResId(StringRes.selectBankTitle)

        setupRecyclerView()
        observeViewState()
    }

    override fun onStop() {
        // Closes the popup on stop so it does not outlive the visible sheet.
        progressDialog?.dismiss2()
        super.onStop()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        // The screen event is logged each time the content view is inflated.
        analyticsTracker.log(ScreenEvent("BanksBottomSheetFragment"))
        // attachToParent is false: the root is returned, not added to container here.
        binding = BottomSheetBanksBinding.inflate(
            inflater,
            container,
            false
        )
        return viewBinding.root
    }

    companion object {
        private const val KEY_INITIAL_BANKS = "arg_initial_banks"
        private const val KEY_SELECT_BANK_SCHEMA = "key_select_bank_schema"
        private const val RESULT_ON_CLICK_ANOTHER_BANKS = "result_on_click_another_banks"
        private const val RESULT_ON_SELECT_BANK_FOR_SBP = "result_on_select_bank_for_sbp"

        private const val SPACING = 8

        /** What the checkout form listens for: a bank chosen (its schema under [KEY_BANK_SCHEMA]), or another bank asked for. */
        const val RESULT_BANK_SELECTED = RESULT_ON_SELECT_BANK_FOR_SBP
        /**
         * These public names hold the same strings as the private keys, so listeners outside the
         * class can match results.
         */
        const val RESULT_ANOTHER_BANKS = RESULT_ON_CLICK_ANOTHER_BANKS
        const val KEY_BANK_SCHEMA = KEY_SELECT_BANK_SCHEMA

        /** The sheet for the checkout's banks (the navigator hands them untyped). */
        fun create(initialBanks: List<Any>) = newInstance(initialBanks.filterIsInstance<BankSchema>())

        /**
         * The list goes into the arguments so it is still there when the fragment is recreated
         * from its saved state.
         */
        fun newInstance(initialBanks: List<BankSchema>): BanksBottomSheetFragment =
            BanksBottomSheetFragment().apply {
                arguments = BundlesKt.bundleOf(
                    KEY_INITIAL_BANKS to initialBanks
                )
            }
    }
}
