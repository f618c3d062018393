/*
 * Shows the user's purchase history as a searchable list and opens a product sheet for a chosen
 * entry. The view model loads the orders. The fragment observes three streams: orders, the
 * selected product and the search text. Clicking an item turns it into product args and hands them
 * to the view model, and events from the product stream forward to the add-product screen.
 * Separately, args arriving through the child navigation's result buffer are opened through the
 * router. The binding and adapter exist only between onCreateView and onDestroyView, and the
 * arguments must come from newInstance or the lazy reads throw.
 */
package app.tellera.search

import analytics4.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding2.SearchListBinding
import app.format.getChildNavigation
import app.offers.navigation.Screens
import app.profile2.TelleraBuyHistory
import app.profile2.MainScreenTab
import app.resources.AppStrings
import app.resources.TelleraScreenRouter
import app.resources2.PluralsRes
import app.support.EventObserver
import app.ui.applyTopPadding
import app.ui.common.getFragmentQuantityString
import app.ui.expandTouchArea
import catalogue.offers.ui.ProductAdapter2
import events.UserSearch
import app.image.ImageLoader2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.BuyHistoryViewModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView
import events.ScreenEvent

class BuyHistoryFragment : Fragment() {
    private var binding: SearchListBinding? = null
    private var adapter: ProductAdapter2? = null

    /**
     * Supplies both the result buffer read in onViewCreated and the forward call used by
     * openProductSheet.
     */
    private val scope by getChildNavigation()

    private val screenTracker: Logger by inject()
    private val analytics: AnalyticsManager by inject()
    private val resourceProvider: ImageLoader2 by inject()
    private val navigator: TelleraScreenRouter by inject()

    private val viewModel by viewModel<BuyHistoryViewModel>()

    /**
     * Read on first use, which is in openProductSheet. It throws if the argument is missing or is
     * not an AddProductOpenFrom.
     */
    private val openFrom: AddProductOpenFrom by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        arguments?.get(ARG_OPEN_FROM) as? AddProductOpenFrom
            ?: throw IllegalArgumentException("Value for key $ARG_OPEN_FROM doesn't exist")
    }
    /**
     * Can first be read either by filterOrders, when the filtered list is empty, or by
     * openProductSheet. It fails the same way as openFrom.
     */
    private val source: Source by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        arguments?.get(ARG_SOURCE) as? Source
            ?: throw IllegalArgumentException("Value for key $ARG_SOURCE doesn't exist")
    }

    /**
     * Throws a NullPointerException outside the view's lifetime, so use it only between
     * onCreateView and onDestroyView.
     */
    private val requireBinding get() = binding!!

    override fun onDestroyView() {
        // The fragment instance can outlive its view, so the view-bound objects are dropped here
        // and rebuilt on the next onCreateView.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        screenTracker.log(ScreenEvent("BuyHistoryFragment"))
        binding = SearchListBinding.inflate(inflater, container, false)
        // A new adapter is made for each view. Item clicks are routed to openOrder.
        adapter = ProductAdapter2(imageLoader = resourceProvider, onClickItem = ::openOrder)
        return requireBinding.root
    }

    private fun openOrder(item: TelleraBuyHistory) {
        item.let {
            // The history id fills both id and catalogueProductId. The other fields get fixed
            // values: no comment, no expiry date, not custom, not archived, and category index 0.
            val args = TelleraProductArgs(
                id = it.id,
                catalogueProductId = it.id,
                name = it.name,
                amount = it.amount,
                image = it.image,
                comment = null,
                expireDate = null,
                isCustom = false,
                isArchived = false,
                categoryIndexes = listOf(0)
            )
            viewModel.selectProduct(args)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key pair (class name plus "AlviDexFragment:callback") must match the one the
        // sender posts with, or no result arrives. The flow is tied to the view lifecycle, and
        // binding is null-checked in case a result lands without a view.
        scope.resultBuffer.getResultFlow<TelleraProductArgs>(
            TelleraProductArgs::class.java.name,
            "AlviDexFragment:callback"
        ).onEach {
            it.getContentIfNotHandled()?.let { args ->
                binding?.root?.let { rootView ->
                    navigator.openTellera(
                        this,
                        scope,
                        args,
                        getString(AppStrings.upload_prescription_title),
                        getString(AppStrings.upload_prescription_message),
                        rootView,
                        rootView.context,
                        lifecycleScope,
                        TAG_TO_PRODUCT_BOTTOM_SHEET,
                        Source.SHOPPING_PLAN
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The adapter is attached before observeData so that the first orders emission renders
        // into it.
        requireBinding.list.adapter = adapter
        requireBinding.searchView.setOnClickListener {
            onSearchClick(it)
        }
        requireBinding.searchView.setSearchListener(
            lifecycleOwner = viewLifecycleOwner,
            listener = object : LanmenixSearchWithButtonsView.SearchListener {
                override fun onClearClicked() {
                    requireBinding.searchView.setText("")
                }

                override fun onTextChanged(text: String) {
                    // Updates the view model's search text, whose observer reruns filterOrders.
                    viewModel.setSearchText(text)
                }

                fun onFocus() {
                    analytics.trackCategoryEvent("tellera_search_clicked", isImmediate = true)
                }

                override fun onSearchClicked() {
                    analytics.trackCategoryEvent("tellera_search_clicked", isImmediate = true)
                }
            }
        )
        requireBinding.searchView.expandTouchArea(0f, 8f)
        observeData()
        // Called after the observers are registered, so no emission from the load is missed.
        viewModel.loadOrders()
        applyTopPadding(requireBinding.root)
    }

    private fun onSearchClick(view: View) {
        analytics.trackCategoryEvent("tellera_search_clicked", isImmediate = true)
    }

    private fun observeData() {
        // Every observer is bound to viewLifecycleOwner. Each one stops when the view is destroyed
        // and is registered again in the next onViewCreated.
        viewModel.orders.observe(viewLifecycleOwner) {
            renderList(it)
        }
        viewModel.product.observe(viewLifecycleOwner, EventObserver {
            openProductSheet(it)
        })
        viewModel.searchText.observe(viewLifecycleOwner) {
            filterOrders(it)
        }
    }

    /**
     * Shows the full, unfiltered list. The count is passed both as the plural quantity and as the
     * format argument: 3 orders selects the plural form for 3 and fills in 3.
     */
    private fun renderList(orders: List<TelleraBuyHistory>) {
        adapter?.setItems(orders)
        requireBinding.textView.text = getFragmentQuantityString(
            PluralsRes.products_count,
            orders.size,
            orders.size
        )
    }

    /**
     * Uses the same tag as the result flow's openTellera call.
     */
    private fun openProductSheet(args: TelleraProductArgs) {
        // page is the scope name stored in the arguments under that key, if one is present.
        scope.forward(
            Screens.addProductScreen(
                tag = TAG_TO_PRODUCT_BOTTOM_SHEET,
                page = arguments?.getString("ChildNavigation:scope_name")
                    ?: "",
                isMyDrugs = false,
                openFrom = openFrom,
                addProduct = args,
                telleraSource = MainScreenTab.HISTORY,
                source = source
            )
        )
    }

    private fun filterOrders(searchText: String) {
        // Both values are read from the view model's current state rather than from the parameter.
        val orders = viewModel.orders.value ?: emptyList()
        val searchTextValue = viewModel.searchText.value ?: ""
        // With no orders, the search is tracked below, since the filtered list is then empty too.
        // An empty search text keeps every order, because contains("") is true. Matching ignores
        // case: "asp" matches "Aspirin".
        val filteredOrders = orders.filter { order ->
            order.name.contains(searchTextValue, ignoreCase = true)
        }
        // Exactly one of the two layouts is visible at a time.
        requireBinding.contentLayout.isVisible = filteredOrders.isNotEmpty()
        requireBinding.emptyLayout.isVisible = filteredOrders.isEmpty()
        // Example: with orders "Aspirin" and "Ibuprofen" and the text "zz", nothing matches. The
        // empty layout is shown, and a UserSearch event is sent with source.screen and "zz". The
        // adapter keeps its previous items, which are only hidden.
        if (filteredOrders.isEmpty()) {
            analytics.trackEvent(
                UserSearch(searchPath = source.screen, searchText = searchTextValue)
            )
        } else {
            // The adapter and the count are updated only when there are matches.
            adapter?.setItems(filteredOrders)
            requireBinding.textView.text = getFragmentQuantityString(
                PluralsRes.products_count,
                filteredOrders.size,
                filteredOrders.size
            )
        }
    }

    companion object {
        fun newInstance(openFrom: AddProductOpenFrom, source: Source): BuyHistoryFragment =
            BuyHistoryFragment().apply {
                // Both enums go into the bundle under the keys that the lazy properties read back.
                arguments = bundleOf(
                    ARG_OPEN_FROM to openFrom,
                    ARG_SOURCE to source
                )
            }
    }
}

private const val ARG_OPEN_FROM = "open_from"
private const val ARG_SOURCE = "source"
/**
 * Shared by the openTellera call in onViewCreated and by openProductSheet.
 */
private const val TAG_TO_PRODUCT_BOTTOM_SHEET = "BuyHistoryFragment:to_product_bottom_sheet"
