/*
 * Shows a bottom sheet where the user picks a payment method, backed by a PaymentViewModel scoped
 * to the root fragment. onViewCreated sets up the list, then starts collecting view model state,
 * then wires the click listeners. Each state emission is handed to the renderer to fill the
 * adapter, and then the padding and the agreement checkbox are updated. List clicks send a new,
 * enabled payment type to the view model, and confirm tells the view model and closes the sheet.
 * The binding exists only between createContentView and onDestroyView.
 */
package delivery.checkout

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.checkout.state.ViewIds
import app.databinding.BottomSheetBinding
import app.decor.ChipsAdapter
import app.decor.DividerDecoration
import app.navigation8.findRootFragment
import app.order.repo.PaymentTypeEnum2
import app.resources2.StringRes
import app.ui.isTalkBackEnabled
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.DeliveryBlockViewModel
import payment.PaymentViewModel
import payment.PaymentItemClickEvent
import payment.PaymentItemDelegate
import payment.PaymentRadioDelegate
import payment.PaymentSelectEvent
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import listevents.ListEvent as AdapterEvent
import swipe.TextTooltipPopup
import events.ScreenEvent
import ui.bottomsheet.BaseBottomSheetDialog

class PaymentBottomSheetFragment : BaseBottomSheetDialog() {

    companion object {

        fun create(): PaymentBottomSheetFragment {
            return PaymentBottomSheetFragment()
        }

        /**
         * Top spacing for radio rows in the list's divider decoration.
         */
        private const val SPACING = 8

    }

    /**
     * Set in createContentView and cleared in onDestroyView.
     */
    private var binding: BottomSheetBinding? = null

    private val analytics by inject<Logger>()

    /**
     * Scoped to the root fragment instead of this dialog, so the same instance is shared with that
     * fragment.
     */
    private val viewModel by viewModel<PaymentViewModel>(ownerProducer = { findRootFragment() })

    private val adapter = ChipsAdapter()

    private val renderer = DeliveryBlockViewModel(analytics)

    /**
     * Throws if read while binding is null, that is, outside the view lifecycle.
     */
    private val vb get() = binding!!

    private fun adjustPaymentsPadding(viewState: PaymentFullViewState) {

        // extra bottom padding when the only online payment is unavailable
        if (viewState.onlinePayments.size == 1 && !viewState.onlinePayments.first().isEnabled) {
            vb.paymentsRv.apply {
                // Keeps the left, top and right padding and sets only the bottom, as a pixel
                // value.
                setPadding(paddingLeft, paddingTop, paddingRight, 24)
            }
        }
    }

    /**
     * A row click and a radio selection follow the same path.
     */
    private fun onListClickEvent(event: AdapterEvent) {
        when (event) {
            is PaymentItemClickEvent -> {
                selectPaymentIfChanged(event.item.payment, event.item.selectedType)
            }

            is PaymentSelectEvent -> {
                selectPaymentIfChanged(event.item.payment, event.item.selectedType)
            }

            else -> Unit // do nothing
        }
    }

    /**
     * Continues only when the type differs from selectedType. For example, Card with Card selected
     * returns at once; Card with Cash selected calls selectPayment(Card) if Card is enabled.
     * Disabled payments are ignored.
     */
    private fun selectPaymentIfChanged(payment: PaymentInfo, selectedType: PaymentTypeEnum2?) {
        if (!(payment.type != selectedType)) return
        if (payment.isEnabled) {
            viewModel.selectPayment(payment.type)
        }
    }

    private fun bindViewState(viewState: PaymentFullViewState) {
        renderer.load(
            viewLifecycleOwner.lifecycleScope,
            viewState,
            adapter,
        )
        adjustPaymentsPadding(viewState)
        val isChecked = viewState.cardAgreementChecked
        vb.headerBinding.acceptCheckbox.apply {
            // A null cardAgreementChecked hides the checkbox, and true or false shows it.
            val visibility = if (isChecked != null) View.VISIBLE else View.GONE
            this.visibility = visibility
        }
        // null counts as unchecked.
        vb.headerBinding.acceptCheckbox.isChecked = isChecked == true
    }

    private fun bindClickListeners() {
        // Each handler ignores its View argument except onHelpClick, which anchors the popup to
        // it.
        vb.headerBinding.acceptCheckbox.setOnClickListener(::onAcceptClick)
        vb.actionButton.setOnClickListener(::onConfirmClick)
        vb.headerBinding.infoButton.setOnClickListener(::onHelpClick)
    }

    private fun onAcceptClick(view: View) {
        // The checkbox is set again from cardAgreementChecked on each state emission in
        // bindViewState.
        viewModel.toggleAgreement()
    }

    private fun onConfirmClick(view: View) {
        viewModel.confirmPayment()
        // Dismissing triggers onDismiss, so viewModel.onDismissed runs after confirmPayment.
        dismiss()
    }

    private fun onHelpClick(view: View) {
        val popup = TextTooltipPopup.Builder(
            view.context,
            view,
            view.context.getString(StringRes.paymentInfoHint),
        ).build()
        // This local shadows the fragment property and is looked up from the clicked view's tree;
        // if none is found, the popup uses plain show.
        val viewLifecycleOwner = view.findViewTreeLifecycleOwner()
        val scope = viewLifecycleOwner?.lifecycleScope
        if (requireContext().isTalkBackEnabled() && scope != null) {
            popup.showAutoDismiss(scope)
        } else {
            popup.show()
        }
    }

    private fun observeViewModel() {
        val uiState = viewModel.state

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves RESUMED and starts again on resume, so
            // bindViewState runs only while the sheet is resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                uiState.collect { bindViewState(it) }
            }
        }

        viewModel.closeEvent.observe(viewLifecycleOwner, ::onCloseRequested)
    }

    private fun onCloseRequested(unit: Unit) {
        dismiss()
    }

    private fun setupRecyclerView() {
        adapter.setAnimationsEnabled(false)
        adapter.addDelegates(PaymentItemDelegate(), PaymentRadioDelegate())
        // Collected in the view lifecycle scope, so the subscription ends with the view.
        adapter.events().onEach(::onListClickEvent)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vb.paymentsRv.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addItemDecoration(
                DividerDecoration()
                    .setSectionOffsetSimple(
                        26,
                        DividerDecoration.DividedPair(ViewIds.paymentListHeader, ViewIds.paymentListCard, true)
                    ).setSectionOffsetSimple(
                        16,
                        DividerDecoration.DividedPair(ViewIds.paymentListHeader, ViewIds.paymentListRadio, true)
                    )
                    .setTopSpacing(ViewIds.paymentListRadio, SPACING)
                    .setBottomSpacing(ViewIds.paymentListHeader, 16)
            )
            isNestedScrollingEnabled = false
            // The qualifier is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            this@PaymentBottomSheetFragment.adapter.attachToRecyclerView(this)
            this.adapter = this@PaymentBottomSheetFragment.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes any later vb access fail at once.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The view model is told before the dialog's own dismiss handling runs.
        viewModel.onDismissed()
        super.onDismiss(dialog)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        // The screen event is logged each time the content view is created.
        analytics.logEvent(ScreenEvent("PaymentBottomSheetFragment"))
        binding = BottomSheetBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleVisible(true)
        setTitleResId(StringRes.paymentMethodsTitle)
        // The list must be set up before observing, so the first state binds into a configured
        // adapter.
        setupRecyclerView()
        observeViewModel()
        bindClickListeners()
    }

}
