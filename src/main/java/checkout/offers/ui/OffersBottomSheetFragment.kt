/*
 * Shows a bottom sheet listing checkout offers with a title and an available-of-total count. The
 * mode string given to newInstance is stored in the fragment arguments, read lazily, and handed to
 * the view model as an ActivityStatus once the view exists. The view model's fullFlow is collected
 * while the view is resumed. Each emitted CheckoutOffersViewState is rendered by mapping its
 * offers to cells for the adapter, then setting the title and subtitle. The view binding exists
 * only between createContentView and onDestroyView.
 */
package checkout.offers.ui

import logging.Logger as Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.OffersBottomSheetBinding
import app.decor.ChipsAdapter
import app.resources2.StringRes
import privivan.PriviVanMapper
import app.image.ImageLoader2
import events.ScreenEvent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.bottomsheet.BaseBottomSheetDialog

/**
 * BottomSheet с полным списком продуктов с информацией количества товаров, которые можно собрать в заказе.
 *
 */
internal class OffersBottomSheetFragment : BaseBottomSheetDialog() {

    /**
     * Set in createContentView and cleared in onDestroyView, so it is non-null only while the view
     * exists; requireBinding throws outside that window.
     */
    private var binding: OffersBottomSheetBinding? = null
    private val analytics: Analytics by inject()
    private val imageLoader: ImageLoader2 by inject()
    private val viewModel: DeliveryViewModel by viewModel()
    /**
     * Throws IllegalArgumentException with the message below if the argument is missing or not a
     * String; first read happens in onViewCreated.
     */
    private val offersMode: String by lazy {
        requireNotNull(arguments?.get(OFFERS_TYPE_ARGUMENT) as? String) {
            "Value for key $OFFERS_TYPE_ARGUMENT doesn't exist"
        }
    }

    /**
     * Created once per fragment instance and attached again to each new RecyclerView in
     * onViewCreated.
     */
    private val offersAdapter = ChipsAdapter()

    /**
     * Built at construction, which resolves the injected image loader as soon as the fragment is
     * created.
     */
    private val offersMapper = PriviVanMapper(
        imageLoader = imageLoader,
        availableFirst = true,
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy so the fragment does not keep it
        // alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().recyclerView.adapter = offersAdapter

        with(viewModel) {
            val offersFlow = fullFlow
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view drops below RESUMED and restarted on the
                // next resume, so no state is rendered while paused.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    offersFlow.collect { render(it) }
                }
            }
        }
        // The argument must be a name that ActivityStatus.valueOf accepts, otherwise this call
        // throws.
        viewModel.setMode(ActivityStatus.valueOf(offersMode))
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): View {
        // Logged each time the content view is created, including when the view is recreated.
        analytics.log(ScreenEvent("OffersBottomSheetFragment"))
        binding = OffersBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    private fun requireBinding() = binding!!

    private fun render(state: CheckoutOffersViewState) {
        submitOffers(state.offers)
        renderTitle(state.title)
        renderCount(state.count)
    }

    /**
     * Example: Order(5, 5) shows "5", while Order(3, 5) and PickupPoint(5, 5) both go through the
     * formatted string, with 3 or 5 available of 5.
     */
    private fun renderCount(count: ItemCount) {

        // Для заказа при полной доступности показывается только общее число товаров
        val countString = when (count) {
            is ItemCount.Order -> if (count.allCount == count.availableCount) {
                count.allCount.toString()
            } else {
                getString(StringRes.checkout_offers_count, count.availableCount, count.allCount)
            }

            is ItemCount.PickupPoint ->
                getString(StringRes.checkout_offers_count, count.availableCount, count.allCount)
        }
        setSubTitle(countString)
        setSubTitleVisible(true)
    }

    private fun renderTitle(title: OffersTitle) {
        val titleString = when (title) {
            OffersTitle.AllOffersTitle -> getString(StringRes.checkout_offers_title)
            is OffersTitle.PickupPoint -> {
                // The pickup-point title depends only on this flag, not on the counts.
                if (title.isAllAvailable) {
                    getString(StringRes.checkout_offers_all_available_title)
                } else {
                    getString(StringRes.checkout_offers_not_all_available_title)
                }
            }
        }

        setTitle(titleString)
        setTitleVisible(true)
    }

    private fun submitOffers(offers: List<Any>) {
        // Offers are converted into cells through the offers mapper before they reach the
        // adapter.
        offersAdapter.submitItems(offersMapper.toCells(offers, offersAdapter))
    }

    companion object {

        /**
         * Bundle key written by newInstance and read back by offersMode.
         */
        private const val OFFERS_TYPE_ARGUMENT = "offers_view_mode"

        /** The checkout navigator's name for [newInstance]. */
        fun create(offersMode: String) = newInstance(offersMode)

        fun newInstance(offersMode: String): OffersBottomSheetFragment {
            return OffersBottomSheetFragment().apply {
                arguments = bundleOf(
                    OFFERS_TYPE_ARGUMENT to offersMode,
                )
            }
        }
    }
}
