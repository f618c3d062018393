/*
 * Shows the products of one order as a list of chips and opens the course list screen when a chip
 * is clicked. The order number and product ids come from the arguments set by create; the ids are
 * passed to the view model. While the fragment is resumed, the list is redrawn from the view
 * model's uiState and cartItems flows. A fragment result sent under "result_pill_box_edit_course"
 * updates cartItems, which re-renders the checked chips. The view model's event flow navigates to
 * a deeplink with source THANK_YOU_PAGE.
 */
package app.tallavo.orderproducts

import app.decor.ChipsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import course.model.CourseDraft
import app.ui.binding.ListScreenBinding
import app.format.getChildNavigation
import app.support.EventObserver
import events.ScreenEvent
import app.image.ImageLoader2 as ImageLoader
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.navigation4.Navigator
import tallavo.order.TallaVoOrderProductClickItem
import tallavo.order.TallaVoOrderProductItemFactory
import tallavo.order.TallaVoOrderProductViewData
import orderitems.ProductClickEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.model.enums.Source
import app.navigation.screens.TallaVoScreens
import products.result.ProductsResult
import app.ui.applyStatusBarPadding
import androidx.core.os.bundleOf

@Suppress("TooManyFunctions")
class TallaVoOrderProductsFragment : Fragment() {
    private val analyticsTracker: Logger by inject()
    private val repository: ImageLoader by inject()
    private val navigator: Navigator by getChildNavigation()
    /**
     * This is 0 when the argument is missing or not an Int. Because it is lazy, it is read only
     * after create has set the arguments.
     */
    private val orderNumber by lazy { arguments?.get("order_number") as? Int ?: 0 }
    /**
     * This is an empty array when the argument is missing or has another type.
     */
    private val orderProductIds: IntArray by lazy {
        arguments?.get("order_product_ids") as? IntArray ?: intArrayOf()
    }

    private val productsAdapter = ChipsAdapter()
    /**
     * Building the mapper in a field initializer resolves the injected image loader as soon as the
     * fragment is constructed.
     */
    private val productMapper = TallaVoOrderProductItemFactory(repository)
    /**
     * The view model receives orderProductIds, so its first access reads the arguments.
     */
    private val viewModel by viewModel<TallaVoOrderViewModel> { parametersOf(orderProductIds) }
    /**
     * This is non-null only between onCreateView and onDestroyView, so every use goes through a
     * safe call.
     */
    private var binding: ListScreenBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The screen event is logged each time a view is created, including when the fragment
        // returns from the back stack.
        analyticsTracker.log(ScreenEvent("TallaVoOrderProductsFragment"))
        return ListScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.root?.let { applyStatusBarPadding(it) }

        // The title shows 0 if no order number was passed.
        binding?.toolbar?.title = getString(StringRes.pill_box_order_title, orderNumber)
        binding?.retryButton?.setOnClickListener { viewModel.sendEvent() }

        // Applies the course added state reported for an order product.
        setFragmentResultListener("result_pill_box_edit_course") { _, bundle ->
            val orderProductId = bundle.getInt("pill_box_order_product_id")
            // If the keys are missing, getInt gives 0 and getBoolean gives false, so an incomplete
            // result reports product 0 as not added.
            val isAdded = bundle.getBoolean("pill_box_course_is_added")
            viewModel.updateCartItem(orderProductId, isAdded)
        }
        // Click listeners and collectors are set up before the adapter is attached; the flow
        // collectors only start running once the fragment is resumed.
        observeCloseEvents()
        observeProducts()
        observeViewModelFlows()
        attachAdapter()
    }

    private fun observeCloseEvents() {
        // Each event delivered through EventObserver triggers the same navigation, and its payload
        // is ignored.
        viewModel.event.observe(viewLifecycleOwner, EventObserver {
            navigator.navigate(
                TallaVoScreens.tallaVoDeeplink(
                    source = Source.THANK_YOU_PAGE,
                ),
            )
        })
    }

    private fun observeProducts() {
        productsAdapter.addEventListeners(TallaVoOrderProductClickItem())
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed;
        // events that are not ProductClickEvent are ignored.
        productsAdapter.events
            .onEach { event ->
                if (event is ProductClickEvent) {
                    val record = event.item.product
                    // keepState is true, and the draft carries only the id, title and image of the
                    // clicked product.
                    navigator.navigate(
                        TallaVoScreens.courseListDeeplink(
                            CourseDraft(
                                record.id,
                                record.title,
                                record.imageUrl,
                            ),
                            keepState = true,
                        ),
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeViewModelFlows() {
        // Submitting a set of order products.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Only ProductsResultData states are drawn; other states leave the current list
            // unchanged, and this path passes no added ids, so every chip is submitted unchecked.
            viewModel.uiState.collect { state ->
                (state as? ProductsResult.ProductsResultData<*>)?.let { submitProducts(it) }
            }
        }
        // Updating the active state of product chips which was selected earlier.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each emission rebuilds the list from the latest ProductsResultData state, so checked
            // chips follow addedProductIds; nothing is drawn until a ProductsResultData state
            // exists.
            viewModel.cartItems.collect { courseIds ->
                val successState = viewModel.uiState.value as? ProductsResult.ProductsResultData<*>
                // Cart updates that arrive before any ProductsResultData state exists are dropped
                // and not replayed later.
                if (successState != null) {
                    submitProducts(successState, courseIds)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is cleared; productsAdapter is a field that
        // outlives the view.
        binding?.itemList?.adapter = null
        binding = null
        // Clearing the adapter means a recreated view starts empty until the collectors submit
        // again.
        productsAdapter.clear()
        // The listener is removed together with the view, and onViewCreated registers it again.
        clearFragmentResultListener("result_pill_box_edit_course")
    }

    private fun attachAdapter() {
        binding?.itemList?.adapter = productsAdapter
    }

    /**
     * Products that are not CourseDraft are dropped, and an empty product list leaves the current
     * chips in place. Example: drafts with ids 5 and 7 and addedCourseIds [7] give chip 7 checked
     * and chip 5 unchecked.
     */
    private fun submitProducts(state: ProductsResult.ProductsResultData<*>, addedCourseIds: List<Int> = listOf()) {
        if (state.products.isNotEmpty()) {
            val course = state.products.filterIsInstance<CourseDraft>().map {
                TallaVoOrderProductViewData(
                    id = it.id,
                    title = it.name,
                    imageUrl = it.picture.orEmpty(),
                    isAddedInTallaVo = addedCourseIds.contains(it.id),
                )
            }
            // The mapper is given the adapter as well as the view data when it builds the items.
            productsAdapter.submitItems(productMapper.fetchItems(course, productsAdapter))
        }
    }

    internal companion object {

        /**
         * This is where the "order_number" and "order_product_ids" arguments are set, under the
         * keys the lazy fields read.
         */
        fun create(orderNumber: Int, orderProductIds: IntArray) =
            TallaVoOrderProductsFragment().apply {
                arguments = bundleOf(
                    "order_number" to orderNumber,
                    "order_product_ids" to orderProductIds,
                )
            }
    }
}
