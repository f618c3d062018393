/*
 * Bottom sheet that lists favourite pickup points and reports the user's choice back through the
 * activity router's result flow. The view model is built from the fragment arguments, which hold
 * the checkout mode and the selected pickup id. Its state flow drives the progress bar and the
 * list, and list clicks go back to the view model. One-shot events from the view model become a
 * PickupFavoriteResult, which is emitted under the result class name and this fragment's tag
 * before the sheet dismisses. The binding exists only from createContentView until onDestroyView.
 */
package app.pickup2

import analytics.ScreenEvent
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.checkout5.CheckoutStep
import app.decor.ChipsAdapter
import app.decor.DividerDecoration
import app.pickup3.PickupLoadState
import app.pickup3.PickupState
import app.resources2.AppStyles
import app.resources2.StringRes
import app.ui.DimensionUtils
import args.ActivityStatus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.PickupFavoriteBottomSheetBinding
import app.resources2.DrawableIds as Drawables
import events.EventWrapper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import loyalty.points.PointItemFactory
import loyalty.points.PointSelectedEvent as PointSelectEvent
import loyalty.points.PointSelectionDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import pickup.favorite.PickupFavoriteResult
import routing.compose.requireActivityRouter
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import listevents.ListEvent as AdapterEvent
import ui.bottomsheet.BaseBottomSheetDialog
import pointtypes.ItemTypes as ViewTypes

class PickupFavoriteBottomSheet : BaseBottomSheetDialog() {
    /**
     * Set to null in onDestroyView, so code that can run outside the view's lifetime reaches it
     * with safe calls.
     */
    private var binding: PickupFavoriteBottomSheetBinding? = null
    /**
     * Both fields are filled by setupBottomSheet once the dialog is shown.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View?>? = null
    private var bottomSheet: View? = null

    // Non-null binding, valid between createContentView and onDestroyView
    private val requireBinding: PickupFavoriteBottomSheetBinding
        get() = binding!!


    /**
     * The parameters come from createParams, which reads the fragment arguments when the view
     * model is first accessed in createContentView.
     */
    private val viewModel: FavoritePharmaciesViewModel by viewModel { createParams() }


    /**
     * One adapter per fragment instance; the list view is attached to it again on each setupList
     * call.
     */
    private val adapter = ChipsAdapter()
    private val analyticsFirebase by inject<Logger>()


    private val pointItemFactory = PointItemFactory()

    /**
     * The router is resolved on first use, from dismissWithResult or handleEvent, and not when the
     * fragment is constructed.
     */
    private val activityResultBus by lazy {
        requireActivityRouter().callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is already in place when onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, AppStyles.bottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The bottom sheet lookup is deferred to the show listener so it runs against the shown
        // dialog's views.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener { dialogInterface ->
                setupBottomSheet(dialog, dialogInterface)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheet = null
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleResId(StringRes.pickupFavoriteTitle)
        setTitleVisible(true)
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        analyticsFirebase.log(ScreenEvent("PickupFavoriteBottomSheetFragment"))
        binding = PickupFavoriteBottomSheetBinding.inflate(inflater, container, false)
        // Must run after inflation, because setupList reads requireBinding.
        setupList()
        requireBinding.btnOtherPharmacies.setOnClickListener { onContinueClick(it) }

        val state = viewModel.state
        // Collects state only while the view is at least RESUMED, and collection starts again each
        // time it resumes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                state.collect { viewState -> renderState(viewState) }
            }
        }


        val events = viewModel.events
        // Collection is tied to the fragment's lifecycle, not the view's; null events and null
        // content are both skipped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                events.collect { event ->
                    if (event != null) {
                        val contentIfNotHandled = event?.getContentIfNotHandled()
                        if (contentIfNotHandled != null) handleEvent(contentIfNotHandled)
                    }
                }
            }
        }

        return requireBinding.root
    }

    /**
     * With no arguments this yields (CheckoutStep.CHECKOUT, -1). If arguments exist but lack
     * "selected_pickup_id", Bundle.getInt gives 0, not -1.
     */
    private fun createParams(): ParametersHolder {
        val checkoutStep = parseMode(arguments)
        val selectedPharmacyId = arguments?.getInt("selected_pickup_id")
        return parametersOf(checkoutStep, selectedPharmacyId ?: -1)
    }

    /**
     * A "mode" string that names no CheckoutStep constant makes valueOf throw
     * IllegalArgumentException.
     */
    private fun parseMode(bundle: Bundle?): CheckoutStep =
        bundle?.getString("mode")?.let { CheckoutStep.valueOf(it) } ?: CheckoutStep.CHECKOUT


    /**
     * For an empty Success list, dismissWithResult is called, and pointItemFactory.load still runs
     * afterwards. The Empty state shows the progress bar.
     */
    private fun renderState(viewState: PickupLoadState) {
        when (viewState) {
            is PickupLoadState.Success -> {
                binding?.progressBar?.hideProgressBar()
                if (viewState.points.isEmpty()) {
                    dismissWithResult()
                }
                pointItemFactory.load(viewLifecycleOwner.lifecycleScope, viewState, adapter)
            }

            is PickupLoadState.Empty -> {
                binding?.progressBar?.showProgressBar()
            }
        }
    }


    private fun setupBottomSheet(dialog: Dialog, contentView: DialogInterface) {
        // If the design_bottom_sheet view is not found, bottomSheetBehavior stays null and the
        // peek height is left unchanged.
        bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            bottomSheetBehavior = BottomSheetBehavior.from(it)
            // Peeking at the full screen height makes the collapsed sheet take up the whole
            // screen.
            bottomSheetBehavior?.peekHeight = DimensionUtils.getScreenRect().height()
        }
    }

    private fun onContinueClick(view: View) {
        // The click itself does nothing more; its outcome arrives later as a view model event
        // handled in handleEvent.
        viewModel.onOtherPharmaciesClicked()
    }

    private fun dismissWithResult() {
        // An untagged fragment uses "" as its key, so the receiver must read the flow with the
        // same class name and tag pair.
        val tag = this.tag ?: ""


        // This result sets addNewPoint = true and carries no selected id.
        val newData = PickupFavoriteResult(addNewPoint = true)
        activityResultBus.getResultFlow<PickupFavoriteResult>(PickupFavoriteResult::class.java.name, tag).tryEmit(EventWrapper(newData))
        dismiss()
    }

    private fun setupList() {
        val pickupPointDelegate = PointSelectionDelegate()
        // Diffing is turned off for this adapter.
        adapter.setDiffEnabled(false)
        adapter.addEventListeners(pickupPointDelegate)
        // Adapter events are collected in the view's lifecycle scope, so collection stops when the
        // view is destroyed.
        adapter.events.onEach(::onListClickEvent).launchIn(viewLifecycleOwner.lifecycleScope)

        val rvPickupFavoritePharmacies = requireBinding.rvPickupFavoritePharmacies
        val drawableRes =
            ContextCompat.getDrawable(rvPickupFavoritePharmacies.context, Drawables.divider)
        rvPickupFavoritePharmacies.layoutManager =
            LinearLayoutManager(rvPickupFavoritePharmacies.context)
        // The divider is drawn only between two adjacent pointItem rows.
        rvPickupFavoritePharmacies.addItemDecoration(
            DividerDecoration()
                .setDivider(
                    drawableRes,
                    8,
                    0,
                    DividerDecoration.DividedPair(ViewTypes.pointItem, ViewTypes.pointItem)
                )
                .setDefaultOffsets(0, 0, 8, 8)
        )
        // The adapter is attached to the list view before being set as its adapter.
        adapter.attachRecyclerView(rvPickupFavoritePharmacies)
        rvPickupFavoritePharmacies.adapter = adapter
    }


    private fun onListClickEvent(event: AdapterEvent) {
        // Any list event that is not a point selection is ignored.
        val pickupPointEvent = event as? PointSelectEvent ?: return
        val pickupPoint = pickupPointEvent.item.pointState.point
        val newSelectedPharmacyId = pickupPoint.id
        val oldSelectedPharmacyId = pickupPointEvent.item.selectedId
        // A click on the point that is already selected is dropped. For example, with selectedId
        // 5, clicking id 5 returns here, while clicking id 7 calls onPharmacySelected(7). A null
        // selectedId lets every click through.
        if (oldSelectedPharmacyId != null && newSelectedPharmacyId == oldSelectedPharmacyId) {
            return
        }
        viewModel.onPharmacySelected(pickupPoint.id)
    }

    /**
     * Idle gives the same addNewPoint result as an empty list. PickupSelected emits the chosen id
     * instead, and both cases dismiss the sheet.
     */
    private fun handleEvent(event: PickupState) {
        when(event){
            PickupState.Idle -> {
                dismissWithResult()
            }
            is PickupState.PickupSelected -> {
                val tag = this.tag ?: ""
                val newData = PickupFavoriteResult(selectedId = event.id)
                activityResultBus.getResultFlow<PickupFavoriteResult>(PickupFavoriteResult::class.java.name, tag).tryEmit(EventWrapper(newData))
                dismiss()
            }
        }

    }


    companion object {
        /**
         * @return a new instance of `PickupFavoriteBottomSheet` fragment with args
         * @param data provides the checkout mode and the selected pickup id
         */
        fun newInstance(
            data : ActivityStatus
        ): PickupFavoriteBottomSheet {
            // The mode is stored as its toString() text, which parseMode later passes to
            // CheckoutStep.valueOf.
            return PickupFavoriteBottomSheet().apply {
                arguments = bundleOf(
                    "mode" to data.mode.toString(),
                    "selected_pickup_id" to data.selectedPickupId
                )
            }
        }

    }
}
